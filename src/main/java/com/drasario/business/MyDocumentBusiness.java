/*
 * Serves the personal document area's web actions: each action reads request parameters, loads and
 * changes folders (MyDocumentCategory), documents (MyDocument), attachments, links, keywords and
 * share rows through DAOs created per call, then answers with renderText. Changes to existing
 * folders and documents first pass isEditable, which compares the session employee with the owner
 * of the item and of its folder. Delete and move take entries joined by '@@@' and stop at the
 * first refused one. A folder's categoryType comes from its parent on create and is pushed down
 * its whole subtree on move by setSubCategoryType. Upload needs an UploadSessionManager stored in
 * the session under 'upload_' plus a uuid, or it replies with a message instead.
 */
package com.drasario.business;

import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.util.DESUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.SysConfUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.MyDocumentAttachmentDAO;
import com.drasario.dao.hibernate.MyDocumentCategoryDAO;
import com.drasario.dao.hibernate.MyDocumentCategoryShareDAO;
import com.drasario.dao.hibernate.MyDocumentDAO;
import com.drasario.dao.hibernate.MyDocumentKeyDAO;
import com.drasario.dao.hibernate.MyDocumentLinkDAO;
import com.drasario.dao.hibernate.MyDocumentShareDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MyDocument;
import com.drasario.domain.MyDocumentAttachment;
import com.drasario.domain.MyDocumentCategory;
import com.drasario.domain.MyDocumentCategoryShare;
import com.drasario.domain.MyDocumentKey;
import com.drasario.domain.MyDocumentLink;
import com.drasario.domain.MyDocumentShare;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Actions reply as plain text through renderText: 'success', 'fail', 'nochange', 'fail01', or, for
 * the share actions, a list of the share rows just created.
 */
public class MyDocumentBusiness extends AbstractBusiness
{
	public MyDocumentBusiness(HttpServletRequest request,HttpServletResponse response)
	{
		super(request, response);
	}
	//新建文件夹
	public void newCategory()
	{
		try
		{
			// The new folder is owned by the employee read from the session under
			// 'session_employee'.
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Date curtime = new Date();
			MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
			String parentId = request.getParameter("parentId");
			// The parent is loaded so the new folder takes its categoryType; a missing or
			// non-numeric parentId throws, the exception is only printed, and nothing is rendered.
			MyDocumentCategory parentCategory = categorydao.findById(Integer.valueOf(parentId));
			String categoryName = request.getParameter("categoryName");
			
			MyDocumentCategory category = new MyDocumentCategory();
			category.setCategoryDesc("");
			category.setCategoryName(categoryName);
			category.setCategoryType(parentCategory.getCategoryType());
			category.setCreateTime(curtime);
			category.setLastModifyTime(curtime);
			category.setParentId(Integer.valueOf(parentId));
			// New rows get useStatus 0 here; deletedoc sets documents to 1 rather than removing
			// them.
			category.setUseStatus(Short.valueOf("0"));
			category.setEmpId(self.getEmpId());
			categorydao.save(category);
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//重命名
	public void rename()
	{
		try
		{
			String mydocId = request.getParameter("mydocId");
			String doctype = request.getParameter("doctype");
			// A missing or empty id skips the change but still replies 'success'.
			if(mydocId!=null&&!"".equals(mydocId))
			{
				//重命名
				String myDocName = request.getParameter("myDocName");
				if("category".equals(doctype))
				{
					MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
					MyDocumentCategory category = categorydao.findById(Integer.valueOf(mydocId));
					// For a folder the same owner id is passed twice, so only ownership of the
					// folder itself or the document-admin rule for type-3 folders allows the
					// rename.
					if(!isEditable(category.getEmpId(),category))
					{
						renderText("fail");
						return;
					}
					category.setCategoryName(myDocName);
					categorydao.save(category);
				}
				else if("file".equals(doctype))
				{
					MyDocumentDAO mydocdao = new MyDocumentDAO();
					MyDocument mydoc = mydocdao.findById(Integer.valueOf(mydocId));
					if(!isEditable(mydoc.getEmpId(),mydoc.getMyDocCategory()))
					{
						renderText("fail");
						return;
					}
					// Type-3 documents point through relaId to an attachment row; its name is kept
					// equal to the document name because downloadattach sends the attachment name
					// as the file name.
					if(mydoc.getMyDocType()==3)
					{
						//附件
						MyDocumentAttachmentDAO attachdao = new MyDocumentAttachmentDAO();
						MyDocumentAttachment attach = attachdao.findById(mydoc.getRelaId());
						attach.setAttachName(myDocName);
						attachdao.save(attach);
					}
					mydoc.setMyDocName(myDocName);
					mydocdao.save(mydoc);
				}
			}
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//删除
	public void deletedoc()
	{
		try
		{
			Date curtime = new Date();
			String deleteCategoryStr = request.getParameter("deleteCategoryStr");
			// Each '@@@' entry is 'id,type'; for example '12,category@@@34,file' handles folder
			// 12, then document 34. An entry without a comma makes array[1] throw, ending the loop
			// with nothing rendered.
			String[] deleteStrArray = deleteCategoryStr.split("@@@");
			for(int i=0;i<deleteStrArray.length;i++)
			{
				String[] array = deleteStrArray[i].split(",");
				String mydocId = array[0];
				String doctype = array[1];
				if(mydocId!=null&&!"".equals(mydocId))
				{
					//删除
					if("category".equals(doctype))
					{
						MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
						MyDocumentCategory category = categorydao.findById(Integer.valueOf(mydocId));
						if(!isEditable(category.getEmpId(),category))
						{
							// A refused entry ends the loop with 'fail', but entries handled
							// before it stay deleted.
							renderText("fail");
							return;
						}
						// The folder's status is changed by the DAO; its contents are not visited
						// here.
						categorydao.updateUseStatus(Integer.valueOf(mydocId));
					}
					else if("file".equals(doctype))
					{
						MyDocumentDAO mydocdao = new MyDocumentDAO();
						MyDocument mydoc = mydocdao.findById(Integer.valueOf(mydocId));
						if(!isEditable(mydoc.getEmpId(),mydoc.getMyDocCategory()))
						{
							renderText("fail");
							return;
						}
						// Documents are soft-deleted: useStatus becomes 1 and lastModifyTime is
						// updated, while the row stays.
						mydoc.setUseStatus(Short.valueOf("1"));
						mydoc.setLastModifyTime(curtime);
						mydocdao.save(mydoc);
					}
				}
			}
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//移动
	public void movedoc()
	{
		try
		{
			Date curtime = new Date();
			String moveCategoryId = request.getParameter("moveCategoryId");
			String moveCategoryStr = request.getParameter("moveCategoryStr");
			// Same 'id,type' entries as deletedoc; every entry moves into the single folder
			// moveCategoryId.
			String[] moveStrArray = moveCategoryStr.split("@@@");
			for(int i=0;i<moveStrArray.length;i++)
			{
				String[] array = moveStrArray[i].split(",");
				String mydocId = array[0];
				String doctype = array[1];
				if(mydocId!=null&&!"".equals(mydocId))
				{
					//移动
					MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
					if("category".equals(doctype))
					{
						MyDocumentCategory category = categorydao.findById(Integer.valueOf(mydocId));
						MyDocumentCategory parentCategory = categorydao.findById(Integer.valueOf(moveCategoryId));
						if(!isEditable(category.getEmpId(),category))
						{
							renderText("fail");
							return;
						}
						//不能移动到自身或其子文件夹下
						List subList = new ArrayList();
						// getAllSubList fills subList from this folder's id and type; the target's
						// id is looked up in it, besides the direct check against the folder's own
						// id.
						categorydao.getAllSubList(subList,category.getCategoryId(),category.getCategoryType().intValue());
						if(parentCategory.getCategoryId().intValue()==category.getCategoryId().intValue()||subList.contains(parentCategory.getCategoryId()))
						{
							renderText("fail");
							return;
						}
						category.setParentId(Integer.valueOf(moveCategoryId));
						// The moved folder takes the target's type and setSubCategoryType writes
						// it to every folder below; moving a folder under a type-3 folder makes
						// its whole subtree type 3, so isEditable's document-admin rule then
						// covers it.
						category.setCategoryType(parentCategory.getCategoryType());
						category.setLastModifyTime(curtime);
						categorydao.save(category);
						//递归包含的分类
						setSubCategoryType(categorydao,category.getCategoryId(),category.getCategoryType());
					}
					else if("file".equals(doctype))
					{
						MyDocumentDAO mydocdao = new MyDocumentDAO();
						MyDocument mydoc = mydocdao.findById(Integer.valueOf(mydocId));
						MyDocumentCategory parentCategory = categorydao.findById(Integer.valueOf(moveCategoryId));
						if(!isEditable(mydoc.getEmpId(),mydoc.getMyDocCategory()))
						{
							renderText("fail");
							return;
						}
						// Only the document's folder reference and modify time change; its owner
						// stays the same.
						mydoc.setMyDocCategory(parentCategory);
						mydoc.setLastModifyTime(curtime);
						mydocdao.save(mydoc);
					}
				}
			}
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Depth-first walk: queries the children by parentId with HQL, saves each with the given type,
	 * then recurses into that child before the next sibling.
	 */
	public void setSubCategoryType(MyDocumentCategoryDAO categorydao,Integer parentId,Short categoryType)
	{
		String queryString = "from MyDocumentCategory as model where  parentId= "+parentId;
		List querylist = categorydao.queryByHQL(queryString);
		for(Object object:querylist)
		{
			MyDocumentCategory category = (MyDocumentCategory)object;
			category.setCategoryType(categoryType);
			categorydao.save(category);
			setSubCategoryType(categorydao, category.getCategoryId(),categoryType);
		}
	}
	
	//引用
	public void linkdoc()
	{
		try
		{
			Date curtime = new Date();
			String moveCategoryId = request.getParameter("moveCategoryId");
			String moveCategoryStr = request.getParameter("moveCategoryStr");
			// Here entries are bare document ids joined by '@@@', with no type part, since only
			// documents are linked.
			String[] moveStrArray = moveCategoryStr.split("@@@");
			for(int i=0;i<moveStrArray.length;i++)
			{
				String mydocId = moveStrArray[i];
				if(mydocId!=null&&!"".equals(mydocId))
				{
					MyDocumentDAO mydocdao = new MyDocumentDAO();
					MyDocumentLinkDAO linkdao = new MyDocumentLinkDAO();
					MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
					//引用
					MyDocument mydoc = mydocdao.findById(Integer.valueOf(mydocId));
					MyDocument linkdoc = new MyDocument();
					// The link row is saved before the new document is filled in so that getLinkId
					// can be stored as its relaId; the new type-5 document reaches the original
					// through that link.
					MyDocumentLink link = new MyDocumentLink();
					link.setMyDocId(mydoc.getMyDocId());
					linkdao.save(link);
					linkdoc.setCreateTime(curtime);
					// The link copies the original's owner and name, not the current employee.
					linkdoc.setEmpId(mydoc.getEmpId());
					linkdoc.setMyDocName(mydoc.getMyDocName());
					linkdoc.setMyDocType(Short.valueOf("5"));
					linkdoc.setUseStatus(Short.valueOf("0"));
					linkdoc.setRelaId(link.getLinkId());
					linkdoc.setMyDocCategory(categorydao.findById(Integer.valueOf(moveCategoryId)));
					linkdoc.setLastModifyTime(curtime);
					mydocdao.save(linkdoc);
				}
			}
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//共享文件夹
	public void shareCategory()
	{
		try
		{
			Date curtime = new Date();
			// Collects one 'name,shareId,begin,end@@@' entry per share created in this call;
			// targets that are skipped add nothing.
			StringBuffer sharelist = new StringBuffer();
			String categoryId = request.getParameter("categoryId");
			MyDocumentCategoryDAO categorydao = new MyDocumentCategoryDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			DepartmentDAO deptdao = new DepartmentDAO();
			TitleDAO titledao = new TitleDAO();
			
			MyDocumentCategory category = categorydao.findById(Integer.valueOf(categoryId));
			if(!isEditable(category.getEmpId(),category))
			{
				renderText("fail");
				return;
			}
			String empstr = request.getParameter("empstr");
			MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
			// Each entry is a one-letter prefix plus an id: 'P' employee (shareType 1), 'D'
			// department (3), 'I' title (5). For example 'P7,D3' yields relaId 7 with type 1, then
			// relaId 3 with type 3; any other prefix leaves shareType 0 and no name.
			String[] empstrs = empstr.split(",");
			for(int i=0;i<empstrs.length;i++)
			{
				// substring(1) drops the prefix letter; the rest must parse as an integer or the
				// loop ends by exception.
				Integer relaId = Integer.valueOf(empstrs[i].substring(1,empstrs[i].length()));
				Short shareType = 0;
				StringBuffer thissharestr = new StringBuffer();
				if(empstrs[i].startsWith("P"))
				{
					shareType = 1;
					thissharestr.append(empdao.findById(relaId).getEmpName()).append(",");
				}
				else if(empstrs[i].startsWith("D"))
				{
					shareType = 3;
					thissharestr.append(deptdao.findById(relaId).getDeptName()).append(",");
				}
				else if(empstrs[i].startsWith("I"))
				{
					shareType = 5;
					thissharestr.append(titledao.findById(relaId).getTitleName()).append(",");
				}
				//判断是否存在相同的
				if(sharedao.findByRelaId(relaId,shareType,category.getCategoryId()).size()==0)
				{
					//判断是否有前辈已经有了
					if(!sharedao.isParentContainsRelaId(relaId,shareType,category.getCategoryId()))
					{
						// Reached only when no share for this target and type exists on the folder
						// and isParentContainsRelaId reports none either.
						String sharelevel = "0";
						// Level 3 when the request's sharetype is 'company', otherwise 0;
						// changeShareLevel can alter it later.
						if("company".equals(request.getParameter("sharetype")))
						{
							sharelevel = "3";
						}
						MyDocumentCategoryShare share = new MyDocumentCategoryShare();
						share.setBeginDate(curtime);
						// A fixed far-future end date, so a new share does not expire until
						// setCategoryEndDate moves it.
						share.setEndDate(java.sql.Date.valueOf("9999-01-01"));
						share.setMyDocCategory(category);
						share.setShareRelaId(relaId);
						share.setShareTime(curtime);
						share.setShareType(shareType);
						share.setUseStatus(Short.valueOf("0"));
						share.setShareLevel(Short.valueOf(sharelevel));
						sharedao.save(share);
						thissharestr.append(share.getShareId()).append(",");
						thissharestr.append(FormatUtil.formatDate("yyyy-MM-dd", share.getBeginDate())).append(",");
						thissharestr.append(FormatUtil.formatDate("yyyy-MM-dd", share.getEndDate())).append("@@@");
						sharelist.append(thissharestr);
					}
				}
			}
			renderText(sharelist.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//删除共享文件夹
	public void delCategoryShare()
	{
		try
		{
			String sharestr = request.getParameter("sharestr");
			// sharestr is a comma list of share ids; each is loaded and deleted in turn, and a bad
			// id stops the rest without a reply.
			String[] sharearray = sharestr.split(",");
			for(int i=0;i<sharearray.length;i++)
			{
				MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
				MyDocumentCategoryShare share = sharedao.findById(Integer.valueOf(sharearray[i]));
				sharedao.delete(share);
			}
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//共享公文
	public void shareMydoc()
	{
		try
		{
			// Works like shareCategory for one document, except that only an identical existing
			// share is checked, no share level is set, and there is no folder-ancestor check.
			Date curtime = new Date();
			StringBuffer sharelist = new StringBuffer();
			String mydocId = request.getParameter("mydocId");
			MyDocumentDAO mydocdao = new MyDocumentDAO();
			MyDocument mydoc = mydocdao.findById(Integer.valueOf(mydocId));
			if(!isEditable(mydoc.getEmpId(),mydoc.getMyDocCategory()))
			{
				renderText("fail");
				return;
			}
			String empstr = request.getParameter("empstr");
			MyDocumentShareDAO sharedao = new MyDocumentShareDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			DepartmentDAO deptdao = new DepartmentDAO();
			TitleDAO titledao = new TitleDAO();
			String[] empstrs = empstr.split(",");
			for(int i=0;i<empstrs.length;i++)
			{
				Integer relaId = Integer.valueOf(empstrs[i].substring(1,empstrs[i].length()));
				Short shareType = 0;
				StringBuffer thissharestr = new StringBuffer();
				if(empstrs[i].startsWith("P"))
				{
					shareType = 1;
					thissharestr.append(empdao.findById(relaId).getEmpName()).append(",");
				}
				else if(empstrs[i].startsWith("D"))
				{
					shareType = 3;
					thissharestr.append(deptdao.findById(relaId).getDeptName()).append(",");
				}
				else if(empstrs[i].startsWith("I"))
				{
					shareType = 5;
					thissharestr.append(titledao.findById(relaId).getTitleName()).append(",");
				}
				//判断是否存在相同的
				if(sharedao.findByRelaId(relaId,shareType,mydoc.getMyDocId()).size()==0)
				{
					MyDocumentShare share = new MyDocumentShare();
					share.setBeginDate(curtime);
					share.setEndDate(java.sql.Date.valueOf("9999-01-01"));
					share.setMyDoc(mydoc);
					share.setShareRelaId(relaId);
					share.setShareTime(curtime);
					share.setUseStatus(Short.valueOf("0"));
					share.setShareType(shareType);
					sharedao.save(share);
					thissharestr.append(share.getShareId()).append(",");
					thissharestr.append(FormatUtil.formatDate("yyyy-MM-dd", share.getBeginDate())).append(",");
					thissharestr.append(FormatUtil.formatDate("yyyy-MM-dd", share.getEndDate())).append("@@@");
					sharelist.append(thissharestr);
				}
			}
			renderText(sharelist.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//删除共享公文
	public void delMydocShare()
	{
		try
		{
			String sharestr = request.getParameter("sharestr");
			// Comma list of document share ids, deleted one by one as in delCategoryShare.
			String[] sharearray = sharestr.split(",");
			for(int i=0;i<sharearray.length;i++)
			{
				MyDocumentShareDAO sharedao = new MyDocumentShareDAO();
				MyDocumentShare share = sharedao.findById(Integer.valueOf(sharearray[i]));
				sharedao.delete(share);
			}
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//修改共享文件夹级别
	public void changeShareLevel()
	{
		try
		{
			String shareId = request.getParameter("shareId");
			String shareLevel = request.getParameter("shareLevel");
			MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
			MyDocumentCategoryShare share = sharedao.findById(Integer.valueOf(shareId));
			// Levels are compared as short values; an equal level replies 'nochange' and nothing
			// is written.
			if(share.getShareLevel().shortValue()==Short.valueOf(shareLevel).shortValue())
			{
				renderText("nochange");
			}
			else
			{
				share.setShareLevel(Short.valueOf(shareLevel));
				sharedao.save(share);
				renderText("success");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//修改共享公文开始时间
	public void setBeginDate()
	{
		try
		{
			String shareId = request.getParameter("shareId");
			String beginDate = request.getParameter("date");
			MyDocumentShareDAO sharedao = new MyDocumentShareDAO();
			MyDocumentShare share = sharedao.findById(Integer.valueOf(shareId));
			// java.sql.Date.valueOf needs yyyy-mm-dd text and throws otherwise. before is strict,
			// so a begin equal to the end is accepted and only a begin after the end replies
			// 'fail01'.
			if(share.getEndDate().before(java.sql.Date.valueOf(beginDate)))
			{
				renderText("fail01");
			}
			else
			{
				share.setBeginDate(java.sql.Date.valueOf(beginDate));
				sharedao.save(share);
				renderText("success");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//修改共享公文结束时间
	public void setEndDate()
	{
		try
		{
			String shareId = request.getParameter("shareId");
			String endDate = request.getParameter("date");
			MyDocumentShareDAO sharedao = new MyDocumentShareDAO();
			MyDocumentShare share = sharedao.findById(Integer.valueOf(shareId));
			// Mirror of setBeginDate: an end earlier than the begin replies 'fail01', an equal one
			// is accepted.
			if(share.getBeginDate().after(java.sql.Date.valueOf(endDate)))
			{
				renderText("fail01");
			}
			else
			{
				share.setEndDate(java.sql.Date.valueOf(endDate));
				sharedao.save(share);
				renderText("success");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//修改共享文件夹开始时间
	public void setCategoryBeginDate()
	{
		try
		{
			String shareId = request.getParameter("shareId");
			String beginDate = request.getParameter("date");
			MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
			MyDocumentCategoryShare share = sharedao.findById(Integer.valueOf(shareId));
			// Same rule as setBeginDate, applied to a folder share.
			if(share.getEndDate().before(java.sql.Date.valueOf(beginDate)))
			{
				renderText("fail01");
			}
			else
			{
				share.setBeginDate(java.sql.Date.valueOf(beginDate));
				sharedao.save(share);
				renderText("success");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//修改共享文件夹结束时间
	public void setCategoryEndDate()
	{
		try
		{
			String shareId = request.getParameter("shareId");
			String endDate = request.getParameter("date");
			MyDocumentCategoryShareDAO sharedao = new MyDocumentCategoryShareDAO();
			MyDocumentCategoryShare share = sharedao.findById(Integer.valueOf(shareId));
			// Same rule as setEndDate, applied to a folder share.
			if(share.getBeginDate().after(java.sql.Date.valueOf(endDate)))
			{
				renderText("fail01");
			}
			else
			{
				share.setEndDate(java.sql.Date.valueOf(endDate));
				sharedao.save(share);
				renderText("success");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//新建关键字
	public void newMydocumentKey()
	{
		try
		{
			MyDocumentDAO mydocdao = new MyDocumentDAO();
			String myDocId = request.getParameter("myDocId");
			String keyStr = request.getParameter("keyStr");
			MyDocumentKeyDAO keydao = new MyDocumentKeyDAO();
			MyDocumentKey key = new MyDocumentKey();
			// The key is tied to the loaded document; the reply 'keyStr,keyId' lets the page show
			// the key with its new id.
			key.setMyDoc(mydocdao.findById(Integer.valueOf(myDocId)));
			key.setKeyStr(keyStr);
			keydao.save(key);
			renderText(key.getKeyStr()+","+key.getKeyId());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//删除关键字
	public void delMydocumentKey()
	{
		try
		{
			String keyIdStr = request.getParameter("keyIdStr");
			// keyIdStr is a comma list of key ids, each loaded and deleted on its own.
			String[] keyIds = keyIdStr.split(",");
			for(int i=0;i<keyIds.length;i++)
			{
				MyDocumentKeyDAO keydao = new MyDocumentKeyDAO();
				MyDocumentKey key = keydao.findById(Integer.valueOf(keyIds[i]));
				keydao.delete(key);
			}
			renderText("success");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	//下载附件
	public void downloadattach()
	{
		MyDocumentAttachmentDAO attachdao = new MyDocumentAttachmentDAO();
		String attachId = request.getParameter("attachId");
		// attachId arrives encrypted and is decrypted with DESUtil before it is parsed as an
		// integer.
		attachId = DESUtil.doDecrypt(attachId);
		MyDocumentAttachment attach = attachdao.findById(Integer.valueOf(attachId));
		String fileName = attach.getAttachName();
		String filePath = attach.getAttachUrl();
		
		try
		{
			response.setContentType("application/x-msdownload");
			// The name's GBK bytes are wrapped as ISO-8859-1 characters so each byte reaches the
			// header unchanged; the quotes keep names with spaces whole.
			response.addHeader("Content-Disposition", 
					"attachment; filename=" +"\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);
			try (DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
					DataOutputStream os = new DataOutputStream(response.getOutputStream())) {
				// read returns -1 at end of file, so the loop copies up to 128 bytes a pass and
				// writes only the count read; try-with-resources closes both streams.
				byte[] readBytes = new byte[128];
				int buffflag = -1;
				while ((buffflag = is.read(readBytes)) > -1) {
					os.write(readBytes, 0, buffflag);
				}
			}
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
		}
	}

	@SuppressWarnings("unchecked")
	//文件上传
	public void upload()
	{
		try
		{
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Date curtime = new Date();
			String uuid = request.getParameter("uuid");
			UploadSessionManager uploadmanager = (UploadSessionManager)
			request.getSession().getAttribute("upload_"+uuid);
			// A missing manager or one holding no files gets a message in place of 'success' or
			// 'fail'.
			if(uploadmanager==null||uploadmanager.getFileCount()==0)
			{
				renderText("上传的文件列表为空，请先上传文件。");
			}
			else
			{
				Integer docCategoryId = Integer.valueOf(request.getParameter("docCategoryId"));
				// Only the id is set on this category; it serves as the folder reference without
				// loading the folder.
				MyDocumentCategory category = new MyDocumentCategory();
				category.setCategoryId(docCategoryId);
				MyDocumentDAO mydocdao = new MyDocumentDAO();
				// Every attachment and document goes into one transaction on the DAO's session,
				// committed once after the loop.
				Session session = mydocdao.getSession();
				Transaction tx = session.beginTransaction();
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();
				if(filelist.size()>0)
				{
					for(UploadFile uploadFile:filelist)
					{
						MyDocumentAttachment attach = new MyDocumentAttachment();
						attach.setAttachName(uploadFile.getRealFileName());
						attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
						// The attachment's myDocId is set to 0; the document points to the
						// attachment through relaId, not the other way round.
						attach.setMyDocId(0);
						// Hibernate's session.save assigns the attachment id, which the document
						// then stores as relaId, so the attachment must be saved first.
						session.save(attach);
						MyDocument mydoc = new MyDocument();
						mydoc.setMyDocCategory(category);
						mydoc.setCreateTime(curtime);
						mydoc.setEmpId(self.getEmpId());
						mydoc.setLastModifyTime(curtime);
						mydoc.setMyDocName(attach.getAttachName());
						mydoc.setMyDocType(Short.valueOf("3"));
						mydoc.setRelaId(attach.getAttachId());
						mydoc.setUseStatus(Short.valueOf("0"));
						session.save(mydoc);
					}
				}
				tx.commit();
				renderText("success");
				// The upload list leaves the session only after a successful commit; on failure it
				// stays there.
				request.getSession().removeAttribute("upload_"+uuid);
			}
		}
		catch(Exception e)
		{
			// On any failure the reply is 'fail' and the transaction is never committed.
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	//创建人、所在文件夹的创建人或企业文档的文档管理员才能修改
	private boolean isEditable(Integer empId,MyDocumentCategory category)
	{
		// The current employee id comes from the session; because of short-circuit evaluation,
		// categoryType and SysConfUtil's isDocAdmin are consulted only when both owner checks
		// fail.
		Integer selfId = ((Employee)request.getSession().getAttribute("session_employee")).getEmpId();
		return selfId.equals(empId)||selfId.equals(category.getEmpId())
			||(category.getCategoryType().shortValue()==3&&SysConfUtil.getInstance().isDocAdmin(selfId));
	}
}

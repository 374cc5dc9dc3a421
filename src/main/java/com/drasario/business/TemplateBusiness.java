/*
 * Manages document templates: saving a new one after checking that no active template of the same
 * type has that name, renaming with the same check, withdrawing, and storing an employee list.
 * Duplicate checks count rows with useStatus 1 through an HQL count built from request values.
 * When instanceType is "5", the track comes from a flowchart Root held in the session rather than
 * from docTrack.
 */
package com.drasario.business;

import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.flowchart.expand.Root;
import com.welvitor.common.components.flowchart.expand.TrackParser;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.TemplateDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.Template;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TemplateBusiness extends AbstractBusiness {

	public TemplateBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 保存模板
	 */
	public void save() {
		try {
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			Date now = new Date();
			String templateName = request.getParameter("templateName");
			String templateType = request.getParameter("templateType");
			String docTitle = request.getParameter("docTitle");
			String docContent = request.getParameter("docContent");
			String docTrack = request.getParameter("docTrack");
			String docUrgentLevel = request.getParameter("docUrgentLevel");
			String docSecretLevel = request.getParameter("docSecretLevel");
			String instanceType = request.getParameter("instanceType");
			String templateId = request.getParameter("templateId");
			TemplateDAO templatedao = new TemplateDAO();
			
			// 名称中的单引号转义，类型按数字拼接
			String repeatHQL="select count(*) from com.drasario.domain.Template where useStatus=1 and templateName='"+templateName.trim().replace("'", "''")+"' and templateType="+(templateType == null ? null : Short.valueOf(templateType));
			if(templatedao.queryCountByHQL(repeatHQL)>0){
				renderText("已存在同样名称的流程，流程名称不可以重复！");
				return;
			}

			// The session attribute "root" holds the flowchart tree, and TrackParser turns it into
			// the track XML that replaces the submitted docTrack.
			if ("5".equals(instanceType)) {
				Root root = (Root) request.getSession().getAttribute("root");
				docTrack = TrackParser.rootToTrackXML(root);
			}
			Template template = null;
			// A template is built and saved only when templateId is blank. With a templateId the
			// method still renders "success" without saving anything.
			if (ValidateUtil.isNull(templateId)) {
				template = new Template();
				template.setDocContent(docContent);
				// Each Integer.valueOf or Short.valueOf throws on missing or non-numeric input,
				// which ends in "fail". New templates start with useStatus 1 and an empty
				// relaEmps, which authorize fills later.
				template.setDocSecretLevel(Integer.valueOf(docSecretLevel));
				template.setDocTitle(docTitle);
				template.setDocTrack(docTrack);
				template.setDocUrgentLevel(Integer.valueOf(docUrgentLevel));
				template.setTemplateName(templateName);
				template.setTemplateType(Short.valueOf(templateType));
				template.setOaTblEmployee(self);
				template.setDocTrackType(Short.valueOf(instanceType));
				template.setUseStatus((short) 1);
				template.setRelaEmps("");// 默认为空
				template.setDocCreatTime(now);
				template.setDocLastModifyTime(now);
				templatedao.save(template);
			}
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * 更新模板
	 */
	public void update() {
		try {
			Date now = new Date();
			String templateId = request.getParameter("templateId");
			String templateName = request.getParameter("templateName");
			TemplateDAO templatedao = new TemplateDAO();
			Template template = templatedao.findById(Integer
					.valueOf(templateId));
			// The duplicate check runs only when the name changed. The comparison is exact, while
			// the query uses the trimmed name and the type stored on the template.
			if(!templateName.equals(template.getTemplateName())){
				String repeatHQL="select count(*) from com.drasario.domain.Template where useStatus=1 and templateName='"+templateName.trim().replace("'", "''")+"' and templateType="+template.getTemplateType();
				if(templatedao.queryCountByHQL(repeatHQL)>0){
					renderText("已存在同样名称的流程，流程名称不可以重复！");
					return;
				}
			}
			template.setTemplateName(templateName);
			template.setDocLastModifyTime(now);
			templatedao.save(template);
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	/**
	 * 删除模板
	 */
	public void del() {
		try {
			Date now = new Date();
			String templateId = request.getParameter("templateId");
			TemplateDAO templatedao = new TemplateDAO();
			Template template = templatedao.findById(Integer
					.valueOf(templateId));
			// Setting useStatus to 0 keeps the row but removes it from duplicate checks, which
			// count only useStatus 1, so its name can be reused.
			template.setUseStatus((short) 0);
			template.setDocLastModifyTime(now);
			templatedao.save(template);
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}

	
	/**
	 * 授权信息
	 */
	public void authorize() {
		try {
			Date now = new Date();
			String empstr = request.getParameter("empstr");
			Integer templateId = Integer.valueOf(request
					.getParameter("templateId"));
			TemplateDAO templatedao = new TemplateDAO();
			Template template = templatedao.findById(templateId);
			// empstr is stored as given and replaces any earlier list.
			template.setRelaEmps(empstr);
			template.setDocLastModifyTime(now);
			templatedao.save(template);
			renderText("success");
		} catch (Exception ex) {
			renderText("fail");
			ex.printStackTrace();
		}
	}
}

package com.welvitor.common.components.mail.model;

import org.json.JSONObject;
import com.drasario.dao.hibernate.MailConfDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MailConf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * One account node of the webmail folder tree; toJSON turns the session employee's accounts into
 * the tree's JSON.
 */
public class MailAccount implements Serializable {
	
	private static final long serialVersionUID = -6428536454395526934L;
	private String name;
	private String open;
	private String iconOpen;
	private String iconClose;
	private List<MailDir> nodes = new ArrayList<MailDir>();
	
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getOpen() {
		return open;
	}
	
	public void setOpen(String open) {
		this.open = open;
	}
	
	public String getIconOpen() {
		return iconOpen;
	}
	
	public void setIconOpen(String iconOpen) {
		this.iconOpen = iconOpen;
	}
	
	public String getIconClose() {
		return iconClose;
	}
	
	public void setIconClose(String iconClose) {
		this.iconClose = iconClose;
	}
	
	public List<MailDir> getNodes() {
		return nodes;
	}
	
	public void setNodes(List<MailDir> nodes) {
		this.nodes = nodes;
	}
	
	/**
	 * Builds a JSON array with one object per MailConf of the session employee where useStatus is
	 * 0, ordered by code. No matching rows give "[]". Any exception, including a missing
	 * "session_employee" or "bundle" session attribute, returns null.
	 */
	public String toJSON(HttpServletRequest request){
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			ResourceBundle bundle=(ResourceBundle)request.getSession().getAttribute("bundle");
			String ctx = request.getContextPath();
			StringBuilder hql = new StringBuilder();
			hql.append("from com.drasario.domain.MailConf ");
			hql.append("where useStatus=0 ");
			hql.append("and empId=").append(self.getEmpId());
			String orderby = "order by code";
			MailConfDAO confdao = new MailConfDAO();
			List<MailConf> querylist = confdao.queryByHQL(hql.toString() + orderby);
			StringBuffer jsonString = new StringBuffer("[");
			int num = 0;
			for(MailConf mailConf : querylist) {
				num ++;
				MailAccount account = new MailAccount();
				account.setIconOpen(ctx + "/common/images/webmail/account_open.gif");
				account.setIconClose(ctx + "/common/images/webmail/account_close.gif");
				account.setName(mailConf.getAccountName());
				account.setOpen("true");
				MailDir inbox =  new MailDir();
				inbox.setCode("inbox");
				inbox.setIcon(ctx + "/common/images/webmail/inbox.gif");
				inbox.setConfId(mailConf.getId().toString());
				
				StringBuilder inboxHQL = new StringBuilder();
				inboxHQL.append("select count(*) from com.drasario.domain.MailBox as mail ");
				inboxHQL.append("where mail.mailDir=1 ");
				inboxHQL.append("and mail.readStatus=0 ");
				inboxHQL.append("and useStatus=0 ");
				inboxHQL.append("and mail.mailConf.id=").append(mailConf.getId());
				
				// Counts unread mail (readStatus 0) in folder 1 of this account. A non-zero count
				// is shown after the name, e.g. 3 gives "Inbox(3)".
				int inboxNum = confdao.queryCountByHQL(inboxHQL.toString());				
				if(inboxNum == 0){
					inbox.setName(bundle.getString("common.menu.webmail.Inbox"));
				}else{
					inbox.setName(bundle.getString("common.menu.webmail.Inbox") + "(" + inboxNum + ")");
				}
				
				// Nodes are always added in the order inbox, sent, draft, wastebox.
				account.getNodes().add(inbox);
				
				MailDir sent =  new MailDir();
				sent.setCode("sent");
				sent.setIcon(ctx + "/common/images/webmail/sent.gif");
				sent.setConfId(mailConf.getId().toString());
				sent.setName(bundle.getString("common.menu.webmail.Sent"));
				account.getNodes().add(sent);
				
				MailDir draft =  new MailDir();
				draft.setCode("draft");
				draft.setIcon(ctx + "/common/images/webmail/draft.gif");
				draft.setConfId(mailConf.getId().toString());
				draft.setName(bundle.getString("common.menu.webmail.Draft"));
				account.getNodes().add(draft);
				
				MailDir wastebox =  new MailDir();
				wastebox.setCode("wastebox");
				wastebox.setIcon(ctx + "/common/images/webmail/wastebox.gif");
				wastebox.setConfId(mailConf.getId().toString());
				wastebox.setName(bundle.getString("common.menu.webmail.Wastebox"));
				account.getNodes().add(wastebox);
				
				// JSONObject reads the bean getters, so the keys are name, open, iconOpen,
				// iconClose and nodes.
				jsonString.append(new JSONObject(account));
				// num runs from 1 to size, so a comma follows every element but the last.
				if(num < querylist.size()){
					jsonString.append(",");
				}
			}
			jsonString.append("]");
			return jsonString.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
		
	}
}

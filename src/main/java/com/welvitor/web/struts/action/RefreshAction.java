/*
 * Answers the periodic refresh poll with one XML document of counters for the logged-in employee.
 * It counts pending tips per subsystem through MessageTipDAO, counts tips for the linked Torvoro
 * employee record when one exists, and adds two e-learning question counts from raw SQL. It then
 * adds the online-chat state from OnlineMessageSession and writes everything as attributes of a
 * RefreshInfo root element. tiptype "2" also fills the tip type string. tiptype "1" clears the
 * caller's chat flag after the document has been written.
 */
package com.welvitor.web.struts.action;

import com.torvoro.dao.hibernate.EmployeeDAO;
import com.welvitor.Constants;
import com.welvitor.common.components.onlinemsg.impl.OnlineMessageSession;
import com.welvitor.common.components.onlineuser.OnlineUserManager;
import com.welvitor.common.util.WebUtil;
import com.drasario.dao.hibernate.MessageTipDAO;
import com.drasario.domain.Employee;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * <pre>
 *     文件名                     : RefreshAction.java
 *
 *     程序功能           : 用于系统的定时刷新，使用XML格式输出
 * 
 * </pre>
 */

public class RefreshAction extends Action {
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            String tiptype = request.getParameter("tiptype");
            // This stays empty unless tiptype is "2" and at least one tip is pending.
            String msgtipstr = "";
            
            // Only UnsupportedEncodingException and IOException are caught below. Without a
            // logged-in employee, the NullPointerException from self.getEmpId() propagates out of
            // execute.
            var self = (Employee)request.getSession().getAttribute("session_employee");
            
            MessageTipDAO msgtipdao = new MessageTipDAO();
            
            // 任务提醒和系统提醒
            int msgtipcount = msgtipdao.hasMessageTip(self.getEmpId(), Constants.SYSTEM_DRASARIO_ID.toString());
            
            if ("2".equals(tiptype) && msgtipcount > 0) {
                msgtipstr = msgtipdao.getMessageTipTypeStr(self.getEmpId(), Constants.SYSTEM_DRASARIO_ID.toString());
            }
            
            // 电子学习
            int msgtipcountelearning = 0;

            // 个人销售管理
            int msgtipcountcontract = msgtipdao.hasMessageTip(self.getEmpId(), Constants.SYSTEM_CONTRACT_ID.toString());

            // 人力资源应用
            int msgtipcounthr = msgtipdao.hasMessageTip(self.getEmpId(), Constants.SYSTEM_TALVADOR_ID.toString());
            
            // 客户档案管理
            int msgtipcountcrm = msgtipdao.hasMessageTip(self.getEmpId(), Constants.SYSTEM_CRM_ID.toString());
            
            // 网络人才
            int msgtipcountbssonline = 0;
            // This EmployeeDAO comes from the Torvoro package and maps the current employee to
            // that system's own record.
            EmployeeDAO bssempdao = new EmployeeDAO();
            com.torvoro.domain.Employee bssemp = bssempdao.getTorvoroEmp(self.getEmpId());
            if(bssemp!=null) {
                // The count uses the Torvoro record's own id, not self's, and the numeric id is
                // concatenated into the HQL. With no linked record, the count stays 0.
                String bssonlinehql = "select count(*) from com.torvoro.domain.MessageTip where tipRecieverId="+bssemp.getEmpId();
                msgtipcountbssonline = bssempdao.queryCountByHQL(bssonlinehql);
            }
            
            // 电子学习
            String questionSQL = "select count(*) from elearning_tbl_question as question,elearning_tbl_courseware as courseware "
                    + " where question.CoursewareId = courseware.CoursewareId and courseware.coursewareAskEmpId="+self.getEmpId()
                    + " and question.questionStatus=0 and question.deleteStatus=0";
            // The first count covers courseware this employee is asked about, filtered to
            // questionStatus 0 and deleteStatus 0. The second covers questions this employee
            // created, filtered to questionStatus 1 and viewStatus 0. For example, 3 + 2 gives an
            // e-learning count of 5.
            int elearncount1 = msgtipdao.queryCountBySQL(questionSQL);
            
            questionSQL = "select count(*) from elearning_tbl_question as question "
                    + " where question.createEmpId="+self.getEmpId()
                    + " and question.questionStatus=1 and question.deleteStatus=0 and question.viewStatus=0";
            int elearncount2 = msgtipdao.queryCountBySQL(questionSQL);
            
            msgtipcountelearning = elearncount1 + elearncount2;
            
            OnlineMessageSession msgsession = OnlineMessageSession
                    .getInstance();
            
            // Both reads leave the message entry in place. Only the tiptype "1" branch at the end
            // removes it.
            boolean haveMsg = msgsession.isHaveMessage(self.getEmpId().toString());
            
            String senderId = msgsession.getSender(self.getEmpId().toString());
            
            Document doc = DocumentHelper.createDocument();
            Element root = DocumentHelper.createElement("RefreshInfo");
            // The online count comes from the same singleton manager that SessionControlFilter
            // consults.
            root.addAttribute("OnlineCount",String.valueOf(OnlineUserManager.getInstance().getOnlineCount()));
            root.addAttribute("HasMessageTip",String.valueOf(msgtipcount));
            root.addAttribute("MessageTipTypeStr",msgtipstr);
            root.addAttribute("MessageCount_Elearning",String.valueOf(msgtipcountelearning));
            root.addAttribute("MessageCount_Contract",String.valueOf(msgtipcountcontract));
            root.addAttribute("MessageCount_Crm",String.valueOf(msgtipcountcrm));
            root.addAttribute("MessageCount_HR",String.valueOf(msgtipcounthr));
            root.addAttribute("MessageCount_TorvoRo",String.valueOf(msgtipcountbssonline));
            // dom4j updates an attribute that already exists with the same name, so the element
            // still carries a single HasMessageTip.
            root.addAttribute("HasMessageTip",String.valueOf(msgtipcount));
            root.addAttribute("HasMessageOnline",String.valueOf(haveMsg));
            root.addAttribute("SenderId",senderId);
            root.addAttribute("RelaempStatus", WebUtil.getRelaempStatus(self));
            doc.add(root);
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            response.setContentType("application/xml");
            new OutputStreamWriter(response.getOutputStream(), format.getEncoding());
            // The content type is set before the output stream is used. The XMLWriter writes the
            // pretty-printed document in UTF-8, matching its XML declaration.
            XMLWriter xmlwriter = new XMLWriter(response.getOutputStream(), format);
            xmlwriter.write(doc);
            // The flag is removed only after the document is written, so a "1" poll reports the
            // sender once and then clears it.
            if ("1".equals(tiptype)) {
                msgsession.removeMessage(self.getEmpId().toString());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Only a short line goes to standard output, and the client may receive a partial
            // document.
            System.out.println("IOException In Refresh");
        }
        return null;
    }
}

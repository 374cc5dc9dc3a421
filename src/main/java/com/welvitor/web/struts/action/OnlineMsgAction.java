/*
 * Serves the chat client through the "type" parameter. "addmsg" stores an escaped message through
 * MessageHelper and flags the receiver in the shared OnlineMessageSession. "loadmsg" returns the
 * stored conversation as HTML. "checkmsg" returns who has messaged the caller, and "getnowtime"
 * returns the server time. Every branch except "getnowtime" reads the logged-in Employee from the
 * session attribute "session_employee". When that attribute is missing, the outer catch prints the
 * NullPointerException and the response stays empty. No branch forwards.
 */
package com.welvitor.web.struts.action;

import beansoft.util.EscapeUtil;

import com.welvitor.common.components.onlinemsg.domain.Message;
import com.welvitor.common.components.onlinemsg.impl.MessageHelper;
import com.welvitor.common.components.onlinemsg.impl.OnlineMessageSession;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.DocumentException;

/**
 * <pre>
 *     文件名                     : OnlineMsgAction.java
 *
 *     程序功能           : 在线聊天消息控制
 * 
 * </pre>
 */

public class OnlineMsgAction extends Action {

    /*
     * (non-Javadoc)
     * 
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            String method = request.getParameter("type");
            // Every reply is sent as UTF-8 bytes.
            response.setCharacterEncoding("UTF-8");
            if ("addmsg".equals(method)) {
                MessageHelper msghelper = new MessageHelper();
                EmployeeDAO empdao = new EmployeeDAO();
                // If no one is logged in this is null, and the next line throws a
                // NullPointerException that the outer catch handles.
                var self = (Employee)request.getSession().getAttribute("session_employee");
                Integer empid = self.getEmpId();
                String receiverid = request.getParameter("receiverId");
                // A non-numeric receiverId throws NumberFormatException, and an unknown id makes
                // findById return null. Either way the error reaches the outer catch before
                // anything is stored.
                String receiver = EscapeUtil.escape(empdao.findById(Integer.valueOf(receiverid)).getEmpName());
                String sender = EscapeUtil.escape(self.getEmpName());
                msghelper.setSenderId(empid.toString());
                msghelper.setReceiverId(receiverid);
                Message message = new Message();
                // 生成安全序列
                String msg = request.getParameter("msg");
                // The escaped form is what gets stored and later rendered by loadmsg.
                msg = EscapeUtil.escape(msg);
                message.setContent(msg);
                message.setSender(sender);
                message.setReceiver(receiver);
                message.setTime(getCurrentTime());
                message.setReceiverId(receiverid);
                message.setSenderId(empid.toString());
                try {
                    // initMessageDoc must run before insertMessage. On a DocumentException or
                    // IOException the error is only printed, and the notification and "发送成功" reply
                    // below still go out.
                    msghelper.initMessageDoc();
                    msghelper.insertMessage(message);
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                OnlineMessageSession msgsession = OnlineMessageSession
                        .getInstance();
                // The receiver id comes first and the sender id second. This is the entry that
                // checkmsg and RefreshAction later read for the receiver.
                msgsession.addMessage(receiverid, empid.toString());
                try {
                    response.getOutputStream().write("发送成功".getBytes("UTF-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if ("loadmsg".equals(method)) {
                MessageHelper msghelper = new MessageHelper();
                var self = (Employee)request.getSession().getAttribute("session_employee");
                Integer empid = self.getEmpId();
                String receiverid = request.getParameter("receiverId");
                msghelper.setSenderId(empid.toString());
                msghelper.setReceiverId(receiverid);
                try {
                    // The document is loaded for this sender and receiver pair, then rendered from
                    // the caller's point of view. Any failure is swallowed silently, leaving an
                    // empty reply.
                    msghelper.initMessageDoc();
                    response.getOutputStream().write(
                            msghelper.getMessageDocHtml(empid.toString()).getBytes("UTF-8"));
                } catch (Exception e) {
                }
            } else if ("checkmsg".equals(method)) {
                var self = (Employee)request.getSession().getAttribute("session_employee");
                String receiverid = request.getParameter("receiverId");
                try {
                    OnlineMessageSession msgsession = OnlineMessageSession
                            .getInstance();
                    // 只能查看发给自己的消息
                    if (self.getEmpId().toString().equals(receiverid) && msgsession.isHaveMessage(receiverid)) {
                        // Only the sender id is printed, and the pending flag is left in place.
                        // This branch never clears it.
                        response.getOutputStream().print(msgsession.getSender(receiverid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("getnowtime".equals(method)) {
                try {
                    // The client uses the server clock, so message times and this time share one
                    // source.
                    response.getOutputStream().print(getCurrentTime());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }

    /**
     * 获得当前时间
     * 
     * @return
     */
    public String getCurrentTime(){
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared across requests. It gives a zero-padded 24-hour "yyyy-MM-dd HH:mm:ss"
        // string.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date()).toString();
    }
}

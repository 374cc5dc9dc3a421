/*
 * Sends a scheduled collaboration document to its recipients when Quartz fires the job that
 * OASchedulePlugin registered under the name "job_doc_" plus the document id. The schedule is read
 * from the job data map and then reloaded from the database, and the sending employee and the
 * document are checked. A type 4 schedule sends the stored document once and deregisters itself.
 * Any other type sends a new copy each time it fires and leaves the source untouched. Both paths
 * create one MessageTip per document instance inside a single transaction on the thread-bound
 * Hibernate session, which is closed at the end.
 */
package com.welvitor.common.components.quartz;

import com.welvitor.Constants;
import com.welvitor.common.util.ValidateUtil;
import com.welvitor.dao.hibernate.HibernateSessionFactory;
import com.drasario.dao.hibernate.DocumentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.QuartzScheduleDAO;
import com.drasario.domain.Attachment;
import com.drasario.domain.Document;
import com.drasario.domain.DocumentInstance;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.drasario.domain.QuartzSchedule;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.beanutils.BeanUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CollaborateSendJob implements Job {

    public void execute(JobExecutionContext ctx) throws JobExecutionException {
        try {
            QuartzScheduleDAO scheduledao = new QuartzScheduleDAO();
            EmployeeDAO empdao = new EmployeeDAO();
            // This is the object that OASchedulePlugin.start put into the job data map, so its
            // status is as it was at registration, not as it is now in the database.
            QuartzSchedule obj_schedule = (QuartzSchedule) ctx.getJobDetail().getJobDataMap().get("QuartzSchedule");
            // A nonzero status on the registered copy stops the job for good rather than skipping
            // a single firing.
            if (obj_schedule.getStatus() != 0) {
                OASchedulePlugin.removeJob("job_doc_" + obj_schedule.getRelaId());
                return;
            }
            System.out.println("开始发送协同：" + obj_schedule.getId());
            // Reloaded so that the checks and updates below work on the current row.
            QuartzSchedule schedule = scheduledao.findById(obj_schedule.getId());
            if (schedule == null) {
                System.out.println("找不到对应的任务");
                return;
            }
            Employee emp = empdao.findById(schedule.getCreateEmpId());
            if (emp == null) {
                System.out.println("定时发送人错误：" + schedule.getCreateEmpId());
                return;
            }
            // The creator must still have a nonzero role, a use status other than 1 and a login
            // id, or the schedule is dropped.
            if (emp.getOaTblDuty().getOaRoleId() == 0 || emp.getUseStatus() == 1 || ValidateUtil.isNull(emp.getLoginId())) {
                OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
                return;
            }
            // Type 4 is the one-off case. Every other type takes the copy path in the else branch.
            if (schedule.getScheduleType() == 4) {
                // one-off schedule: send the stored document itself
                Date now = new Date();
                DocumentDAO docdao = new DocumentDAO();
                Employee sender = empdao.findById(schedule.getCreateEmpId());
                Session session = docdao.getSession();
                Transaction tx = session.beginTransaction();
                Document document = docdao.findById(Integer.valueOf(schedule.getRelaId()));
                // Only a document whose status is still 0 is sent. Sending sets it to 1 below, so
                // a second firing would stop here.
                if (document.getDocStatus() != 0) {
                    OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
                    return;
                }
                // The document must belong to the employee who created the schedule.
                if (document.getOaTblEmployee().getEmpId().intValue() != schedule.getCreateEmpId().intValue()) {
                    OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
                    return;
                }
                // With no instances there would be no recipients, so the job is dropped instead of
                // sending nothing.
                if (document.getOaTblDocumentinstances().size() == 0) {
                    OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
                    return;
                }
                document.setDocCreatTime(now);
                document.setDocStatus((short) 1);
                session.save(document);
                // Resets the status of every instance of this document to 0 in bulk, so that each
                // recipient's copy begins in the same state as the instances created in the else
                // branch.
                String hql = "update com.drasario.domain.DocumentInstance as model set status=0 where  model.oaTblDocument.docId= " + document.getDocId();
                session.createQuery(hql).executeUpdate();
                // One tip goes to the employee of each instance, and its related id points at that
                // instance.
                Iterator<DocumentInstance> dociter = document.getOaTblDocumentinstances().iterator();
                int i = 0;
                DocumentInstance instance;
                for (; dociter.hasNext(); ) {
                    instance = dociter.next();
                    MessageTip messagetip = new MessageTip();
                    messagetip.setTipCreateTime(now);
                    messagetip.setLastSendTime(now);
                    messagetip.setTipStatus((short) 0);
                    messagetip.setTipSenderId(schedule.getCreateEmpId());
                    messagetip.setTipRecieverId(instance.getEmpId());
                    messagetip.setTipSendCount(Integer.valueOf(0));
                    messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID + "");
                    messagetip.setTipContent(sender.getEmpName() + "给您发送了协同【" + document.getDocTitle() + "】,请查阅！");
                    messagetip.setTipKey("collaborate.message.Send");
                    messagetip.setTipParams(sender.getEmpName() + "\r\n" + document.getDocTitle());
                    messagetip.setTipRelaId(instance.getDocInstanceId().toString());
                    messagetip.setTipType((short) 11);
                    // i counts the tips built so far. When i reaches 20, 40 and so on, pending
                    // changes are flushed and the session cleared before that tip is saved, so for
                    // 45 instances flushes happen twice.
                    i++;
                    // flush in batches to keep the session small
                    if (i % 20 == 0) {
                        session.flush();
                        session.clear();
                    }
                    session.save(messagetip);
                }
                // Status 4 keeps the schedule out of the status 0 query that
                // OASchedulePlugin.start runs, so it is not registered again at the next startup.
                schedule.setStatus((short) 4);
                session.save(schedule);
                tx.commit();
                // Deregistered only after commit, so the one-off job stays registered if anything
                // before this throws.
                OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
            } else {
                // repeating schedule: send a fresh copy of the stored document
                Date now = new Date();
                DocumentDAO docdao = new DocumentDAO();
                Employee sender = empdao.findById(schedule.getCreateEmpId());
                Session session = docdao.getSession();
                Transaction tx = session.beginTransaction();
                // The stored document serves only as a template here. Its status stays 0, so each
                // later firing passes the same checks again.
                Document sourceDocument = docdao.findById(Integer.valueOf(schedule.getRelaId()));
                if (sourceDocument.getDocStatus() != 0) {
                    OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
                    return;
                }
                if (sourceDocument.getOaTblEmployee().getEmpId().intValue() != schedule.getCreateEmpId().intValue()) {
                    OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
                    return;
                }
                if (sourceDocument.getOaTblDocumentinstances().size() == 0) {
                    OASchedulePlugin.removeJob("job_doc_" + schedule.getRelaId());
                    return;
                }
                Document document = new Document();
                // Copies the source's properties onto the new document. Then the id is set to null
                // so that saving inserts a new row, and fresh sets are installed so the copy does
                // not share the source's instance and attachment collections.
                org.apache.commons.beanutils.BeanUtils.copyProperties(document, sourceDocument);
                document.setDocId(null);
                document.setDocCreatTime(now);
                document.setDocStatus((short) 1);
                document.setOaTblDocumentinstances(new HashSet<DocumentInstance>());
                document.setOaTblAttachments(new HashSet<Attachment>());
                // Each source instance is copied with a null id and linked to the new document. It
                // gets new timestamps, status 0 and empty attachment and reply sets.
                for (DocumentInstance sourceInstance : sourceDocument.getOaTblDocumentinstances()) {
                    DocumentInstance instance = new DocumentInstance();
                    org.apache.commons.beanutils.BeanUtils.copyProperties(instance, sourceInstance);
                    instance.setDocInstanceId(null);
                    instance.setOaTblDocument(document);
                    instance.setInstanceCreateTime(now);
                    instance.setInstanceLastModifyTime(now);
                    instance.setStatus((short) 0);
                    instance.setOaTblDocInstanceAttachs(new HashSet());
                    instance.setOpinionReplys(new HashSet(0));
                    document.getOaTblDocumentinstances().add(instance);
                }
                // Attachments are copied the same way, with null ids, and attached to the new
                // document.
                for (Attachment sourceAttachment : sourceDocument.getOaTblAttachments()) {
                    Attachment attachment = new Attachment();
                    BeanUtils.copyProperties(attachment, sourceAttachment);
                    attachment.setAttachId(null);
                    attachment.setOaTblDocument(document);
                    document.getOaTblAttachments().add(attachment);
                }
                session.save(document);
                Iterator<DocumentInstance> dociter = document.getOaTblDocumentinstances().iterator();
                int i = 0;
                DocumentInstance instance;
                for (; dociter.hasNext(); ) {
                    instance = dociter.next();
                    MessageTip messagetip = new MessageTip();
                    messagetip.setTipCreateTime(now);
                    messagetip.setLastSendTime(now);
                    messagetip.setTipStatus((short) 0);
                    messagetip.setTipSenderId(schedule.getCreateEmpId());
                    messagetip.setTipRecieverId(instance.getEmpId());
                    messagetip.setTipSendCount(Integer.valueOf(0));
                    messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID + "");
                    messagetip.setTipContent(sender.getEmpName() + "给您发送了协同【" + document.getDocTitle() + "】,请查阅！");
                    messagetip.setTipKey("collaborate.message.Send");
                    messagetip.setTipParams(sender.getEmpName() + "\r\n" + document.getDocTitle());
                    // Reads the id of the copied instance, not the source, so each tip refers to
                    // this run's copy.
                    messagetip.setTipRelaId(instance.getDocInstanceId().toString());
                    messagetip.setTipType((short) 11);
                    i++;
                    // flush in batches to keep the session small
                    if (i % 20 == 0) {
                        session.flush();
                        session.clear();
                    }
                    session.save(messagetip);
                }
                // The schedule's status is not changed on this path, so the job keeps firing by
                // its trigger.
                tx.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns, so that no session stays bound to
            // the Quartz worker thread.
            HibernateSessionFactory.closeSession();
        }
    }
}

/*
 * Quartz scheduler plugin that, at scheduler start, registers a job for each pending document
 * schedule, meaning every schedule whose related object is 'Document' and whose status is 0. Each
 * one becomes a CollaborateSendJob named from the document id, carrying the schedule in its data
 * map and driven by a cron trigger. The scheduler is kept in a static field, so the static addJob
 * and removeJob, which the job also calls to deregister itself, work only after initialize has
 * run.
 */
package com.welvitor.common.components.quartz;

import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.ValidateUtil;
import com.welvitor.dao.hibernate.HibernateSessionFactory;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.QuartzScheduleDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.QuartzSchedule;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.spi.SchedulerPlugin;

public class OASchedulePlugin implements SchedulerPlugin {
    /**
     * Set once by initialize and shared by the static helpers below.
     */
    private static Scheduler scheduler;

    public void shutdown() {
    }

    public void initialize(String name, Scheduler scheduler) throws SchedulerException {
        OASchedulePlugin.scheduler = scheduler;
    }

    public void start() {
        try {
            String hql = "from com.drasario.domain.QuartzSchedule where relaObj='Document' and status=0";
            QuartzScheduleDAO scheduledao = new QuartzScheduleDAO();
            EmployeeDAO empdao = new EmployeeDAO();
            List<QuartzSchedule> schedulelist = scheduledao.queryByHQL(hql);
            for (QuartzSchedule schedule : schedulelist) {
                Employee emp = empdao.findById(schedule.getCreateEmpId());
                // Employees who are missing, have no duty, have role 0, have a nonzero use status
                // or have no login id have their schedules skipped.
                if (emp == null || emp.getOaTblDuty() == null || emp.getOaTblDuty().getOaRoleId() == 0 || emp.getUseStatus() != 0 || ValidateUtil.isNull(emp.getLoginId()))
                    continue;
                if (schedule.getScheduleType() == 4) {
                    // skip one-off schedules older than 30 days; run overdue ones in a minute
                    Date now = new Date();
                    Date minTime = DateUtils.addDays(now, -30);
                    // Times are "yyyy-MM-dd HH:mm:ss" strings, which compare in time order as
                    // text. A one-off time more than 30 days back is ignored. A time within the
                    // past 30 days is moved to one minute from now, so an overdue send still
                    // happens.
                    if (schedule.getTimes().compareTo(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", minTime)) < 0) {
                        continue;
                    }
                    if (schedule.getTimes().compareTo(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", now)) < 0) {
                        Date exeTime = DateUtils.addMinutes(now, 1);
                        schedule.setTimes(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", exeTime));
                    }
                }
                // The name "job_doc_" plus the document id is the one that CollaborateSendJob
                // passes to removeJob.
                JobDetail job = new JobDetail("job_doc_" + schedule.getRelaId(), "DEFAULT", CollaborateSendJob.class);
                job.getJobDataMap().put("QuartzSchedule", schedule);
                // Built after the time adjustment above, from the possibly rewritten schedule.
                CronTrigger trigger = new CronTrigger("trigger_doc_" + schedule.getRelaId(), null, StringUtil.getCronExpression(schedule));
                addJob(job, trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            HibernateSessionFactory.closeSession();
        }
    }

    public static void addJob(JobDetail job, Trigger trigger) {
        try {
            // A Quartz SchedulerException, such as one for a job name that already exists, is
            // printed and the job is not added.
            scheduler.scheduleJob(job, trigger);
        } catch (SchedulerException e) {
            e.printStackTrace();
        }
    }

    public static void removeJob(String name) {
        try {
            // A null group means the Quartz default group, which matches the "DEFAULT" group the
            // jobs are created in.
            scheduler.deleteJob(name, null);
        } catch (SchedulerException e) {
            e.printStackTrace();
        }
    }
}

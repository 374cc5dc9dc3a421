/*
 * Creates, edits and withdraws calendar entries owned by the session employee. save either creates
 * a Schedule or loads one by scheduleId, refusing with "fail" when it belongs to another employee,
 * then fills it from request fields and commits. delete runs the same ownership check and sets
 * useStatus to 1.
 */
package com.drasario.business;

import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.ScheduleDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.Schedule;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class ScheduleBusiness extends AbstractBusiness {

	public ScheduleBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 保存日程
	 */
	public void save() {
		try {
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			String scheduleId = request.getParameter("scheduleId");
			ScheduleDAO dao = new ScheduleDAO();
			Session session = dao.getSession();
			Transaction tx = session.beginTransaction();
			Schedule schedule = null;
			Date now = new Date();
			// A blank scheduleId means a new entry. New entries start with useStatus 0, which
			// delete later changes to 1.
			if (ValidateUtil.isNull(scheduleId)) {
				schedule = new Schedule();
				schedule.setCreateTime(now);
				schedule.setUseStatus((short) 0);
			} else {
				schedule = dao.findById(Integer.valueOf(scheduleId));
				// Ownership is checked before any field is changed, comparing intValue() so
				// Integer references are not compared.
				if (schedule.getEmpId().intValue() != self.getEmpId().intValue()) {
					renderText("fail");
					return;
				}
			}
			String title = request.getParameter("title"); // 标题
			String content = request.getParameter("content"); // 内容
			// Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss, so the parameter must already hold the
			// date and hours:minutes, and ":00" adds the seconds. Any other shape throws
			// IllegalArgumentException and renders "fail".
			Date startTime = Timestamp.valueOf(request
					.getParameter("startTime") + ":00"); // 开始时间
			Date endTime = Timestamp.valueOf(request.getParameter("endTime")
					+ ":00"); // 结束时间
			Short isTip = Short.valueOf(request.getParameter("isTip")); // 是否提醒
			schedule.setTitle(title);
			schedule.setContent(content);
			schedule.setStartTime(startTime);
			schedule.setEndTime(endTime);
			schedule.setIsTip(isTip);
			// Short.valueOf has already thrown on a missing isTip, so this unboxing never sees
			// null. Without a reminder the tip time falls back to the start time with tipStatus 1.
			if (isTip == 1) { // 需要提醒
				Date tipTime = Timestamp.valueOf(request
						.getParameter("tipTime") + ":00"); // 提醒时间
				schedule.setTipTime(tipTime);
				schedule.setTipStatus((short) 0);
			} else {
				schedule.setTipTime(startTime);// 不提醒则默认设置开始时间
				schedule.setTipStatus((short) 1);
			}
			schedule.setModifyTime(now);
			// The owner is rewritten from the session on every save. For an edit this is the same
			// employee, because the ownership check has passed.
			schedule.setEmpId(self.getEmpId());
			session.save(schedule);
			tx.commit();
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 删除日程
	 */
	public void delete() {
		try {
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");
			String scheduleId = request.getParameter("scheduleId");
			ScheduleDAO dao = new ScheduleDAO();
			Schedule schedule = dao.findById(Integer
					.valueOf(scheduleId));
			// No transaction is opened here. The update goes through dao.save after the same
			// ownership check as save.
			if (schedule.getEmpId().intValue() != self.getEmpId().intValue()) {
				renderText("fail");
				return;
			}
			Date now = new Date();
			schedule.setUseStatus((short) 1);
			schedule.setModifyTime(now);
			dao.save(schedule);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
}

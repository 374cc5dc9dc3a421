/*
 * Handles the vote requests from the web layer, working with the HTTP request and response passed
 * to the constructor and the employee stored in the HTTP session. save builds a vote from form
 * parameters, with one instance per recipient, numbered items and options, and notification tips
 * for recipients other than the creator. delete and stop let only the creator change the vote
 * status, to 4 or to 1. vote records one recipient's answers and then marks that recipient's
 * instance as done. Every action replies with plain text, "success" or "fail", except that a
 * repeat vote gets a localized message.
 */
package com.drasario.business;

import com.welvitor.Constants;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.flowchart.helper.FlowChartHelper;
import com.welvitor.common.util.DESUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.VoteInstanceDAO;
import com.drasario.dao.hibernate.VoteMainDAO;
import com.drasario.dao.hibernate.VoteOptionsDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.drasario.domain.VoteInstance;
import com.drasario.domain.VoteItems;
import com.drasario.domain.VoteMain;
import com.drasario.domain.VoteOptions;
import com.drasario.domain.VoteResult;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class VoteBusiness extends AbstractBusiness{
	public VoteBusiness(HttpServletRequest request,HttpServletResponse response) {
		super(request,response);
	}
	
	/**
	 * Everything is written through one Hibernate session and transaction, which is committed only
	 * after the whole vote graph has been built. Any exception, such as a number that will not
	 * parse, is caught and the reply is "fail".
	 */
	public void save(){
		try {
			EmployeeDAO empdao = new EmployeeDAO();
			Date now = new Date();
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			
			VoteMain vote = new VoteMain();	
			VoteMainDAO votedao = new VoteMainDAO();
			Session session = votedao.getSession();
			Transaction tx = session.beginTransaction();
			
			String title = request.getParameter("title");
			String voteDesc = request.getParameter("voteDesc");
			String voteType = request.getParameter("voteType");
			String flowString = request.getParameter("flowString");
			String isAnonymous = request.getParameter("isAnonymous");
			String isResultVisible = request.getParameter("isResultVisible");
			String voteItemIds = request.getParameter("voteItemIds");
			
			// Each id is the upper 64 bits of a random UUID. Instances, items, options and vote
			// results use the same scheme.
			vote.setVoteMainId(UUID.randomUUID().getMostSignificantBits());
			vote.setVoteTitle(title);
			vote.setVoteDesc(voteDesc);
			vote.setVoteTrack(flowString);
			// A missing or non-numeric voteType throws NumberFormatException. The request then
			// ends in the catch with "fail". isAnonymous and isResultVisible behave the same way.
			vote.setVoteType(Integer.valueOf(voteType));
			vote.setClickCount(0);
			vote.setCreateTime(now);
			vote.setCreateEmp(self);
			vote.setVoteStatus((short) 0);
			vote.setIsAnonymous(Short.valueOf(isAnonymous));
			vote.setIsResultVisible(Short.valueOf(isResultVisible));
			vote.setVoteDesc(voteDesc);
			
			//*******************************发送信息开始*****************************************
			List<Employee> receiverlist = null;
			// An empty flowString sends the vote to every user returned by getAllOAUser. A missing
			// parameter is null, which does not equal "", so it takes the flow branch.
			if("".equals(flowString)){
				receiverlist = empdao.getAllOAUser();
			} 
			else {
				String authorizehql = (String)request.getSession().getAttribute("authorizehql");
				FlowChartHelper flowhelper = new FlowChartHelper();
				Map<String,Object> flowmap = flowhelper.parseFlowString(flowString,self.getEmpId(),(short) 1,authorizehql);
				receiverlist = (List<Employee>)flowmap.get("receiverlist");
				// The creator is appended so that they also get an instance, even when the parsed
				// flow does not list them.
				receiverlist.add(self);
			}
			
			// num counts every receiver, the creator included, so the batch check counts instances
			// rather than tips.
			int num=0;
			for(Employee voteEmp:receiverlist){
				num++;
				VoteInstance instance = new VoteInstance();
				instance.setVoteInstanceId(UUID.randomUUID().getMostSignificantBits());
				instance.setVoteMain(vote);
				instance.setStatus((short) 0);
				instance.setEmp(voteEmp);
				instance.setCreateTime(now);
				instance.setModifyTime(now);
				vote.getVoteInstances().add(instance);
				
				// The creator gets an instance but never a tip.
				if(voteEmp.getEmpId().intValue() != self.getEmpId().intValue()){
					MessageTip messagetip = new MessageTip();
					messagetip.setTipCreateTime(now);
					messagetip.setLastSendTime(now);
					messagetip.setTipStatus((short) 0);
					messagetip.setTipSendCount(0);
					messagetip.setSystemCode(Constants.SYSTEM_DRASARIO_ID+"");
					messagetip.setTipSenderId(self.getEmpId());
					messagetip.setTipRecieverId(voteEmp.getEmpId());
					messagetip.setTipContent(self.getEmpName()+"给您发送了调查【"+title+"】,请查阅！");
					messagetip.setTipRelaId("");
					messagetip.setTipKey("vote.message.Send");
					// The tip parameters carry the same sender name and title as the content,
					// separated by CRLF.
					messagetip.setTipParams(self.getEmpName()+"\r\n"+title);
					messagetip.setTipType((short) 33);
					// flush and clear the session in batches of 20
					if(num%20==0){
						session.flush();
						session.clear();
					}
					session.save(messagetip);
				}
			}
			//*******************************发送信息结束*****************************************
			
			String voteItemIdArray[] = voteItemIds.split(";");
			// Each ';'-separated token is a form index, used as the suffix for that item's
			// parameters. For "3;7", the names read are itemName_3 and itemName_7, and the stored
			// itemNo values come from position, so they are 0 and 1.
			for(int i=0;i<voteItemIdArray.length;i++){
				String index = voteItemIdArray[i];
				
				String itemName = request.getParameter("itemName_"+index);
				Short selectType = Short.valueOf(request.getParameter("radio_selecttype_"+index));
				String maxselectnum =  request.getParameter("maxselectnum_"+index);
				Short haveOther = (short) 0;
				String havotherstr = request.getParameter("haveOther_"+index);
				// Any non-null haveOther value turns the extra option on. The value itself is
				// ignored.
				if(!ValidateUtil.isNull(havotherstr)){
					haveOther = (short) 1;
				}
				String optionStr = request.getParameter("itemstr_"+index);

				VoteItems item = new VoteItems();
				item.setVoteItemId(UUID.randomUUID().getMostSignificantBits());
				item.setVoteMain(vote);
				// vote() rebuilds parameter names from itemNo, so this number must match what the
				// answer form posts.
				item.setItemNo(i);
				item.setItemName(itemName);
				// A blank maximum is stored as 0.
				item.setMaxSelectNum(ValidateUtil.isNull(maxselectnum)?0:Integer.valueOf(maxselectnum));
				item.setSelectType(selectType);
				item.setHaveOtherItem(haveOther);
				vote.getVoteItems().add(item);
				
				//选项保存
				String optionIdArray[] = optionStr.split(";");
				// Each token of itemstr is itself the name of the parameter holding that option's
				// label. Options are numbered from 0 in token order.
				int k = 0;
				for(String optionId : optionIdArray){
					
					String optionName = request.getParameter(optionId);
					
					VoteOptions option = new VoteOptions();
					option.setOptionName(optionName);
					option.setOptionNo(k);
					option.setIsOtherOption((short) 0);
					option.setVoteOptionId(UUID.randomUUID().getMostSignificantBits());
					option.setVoteItem(item);
					item.getVoteOptions().add(option);
					k++;
				}
				// The fixed-name extra option takes the next number after the regular options. For
				// "a;b", the options are 0 and 1, and the extra one is 2.
				if(item.getHaveOtherItem().shortValue() == 1){
					VoteOptions option = new VoteOptions();
					option.setOptionName("其他");
					option.setOptionNo(k);
					option.setIsOtherOption((short) 1);
					option.setVoteOptionId(UUID.randomUUID().getMostSignificantBits());
					option.setVoteItem(item);
					item.getVoteOptions().add(option);
				}
				
				
			}
			
			// This save is the only one called on the vote. Items, options and instances are only
			// attached to its collections.
			session.save(vote);		
			tx.commit();
			this.renderText("success");
		}
		catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * voteId arrives DES-encrypted and is decrypted before it is parsed. Only the creator may
	 * delete, and deleting sets status 4 instead of removing the row.
	 */
	public void delete(){
		try {
			String voteId = DESUtil.doDecrypt(request.getParameter("voteId"));
			VoteMainDAO votedao = new VoteMainDAO();
			VoteMain vote = votedao.findById(Long.valueOf(voteId));
			
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			//认为只有创建人才能删除
			if(vote.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()){
				this.renderText("fail");
				return;
			}
			// vote() refuses any vote whose status is not 0, so deleted votes can no longer be
			// answered.
			vote.setVoteStatus(Short.valueOf("4"));
			
			votedao.save(vote);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Stopping works like delete, with the same decryption and the same creator-only check, but
	 * sets status 1.
	 */
	public void stop(){
		try {
			String voteId = DESUtil.doDecrypt(request.getParameter("voteId"));
			VoteMainDAO votedao = new VoteMainDAO();
			VoteMain vote = votedao.findById(Long.valueOf(voteId));
			
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			//认为只有创建人才能停止
			if(vote.getCreateEmp().getEmpId().intValue() != self.getEmpId().intValue()){
				this.renderText("fail");
				return;
			}
			
			vote.setVoteStatus(Short.valueOf("1"));
			
			votedao.save(vote);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Three guards run first: the instance must belong to the session employee, it must still have
	 * status 0, and its vote must have status 0. Each item's answers are then read from parameters
	 * keyed by itemNo and optionNo.
	 */
	public void vote(){
		try {
			ResourceBundle bundle = (ResourceBundle) request.getSession().getAttribute("bundle");
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			
			String instanceId = request.getParameter("instanceId");
			VoteInstanceDAO instancedao = new VoteInstanceDAO();
			// Unlike delete and stop, this id is parsed directly as a Long, with no decryption.
			VoteInstance instance = instancedao.findById(Long.valueOf(instanceId));
			
			if(instance.getEmp().getEmpId().intValue() != self.getEmpId().intValue()){
				this.renderText("fail");
				return;
			}
			
			// A non-zero status means this instance was already submitted, because the final step
			// sets it to 1.
			if(instance.getStatus().shortValue() != 0){
				this.renderText(bundle.getString("vote.message.NotAllowRepeatVote"));
				return;
			}
			
			//调查已停止或已删除时不能投票
			if(instance.getVoteMain().getVoteStatus().shortValue() != 0){
				this.renderText("fail");
				return;
			}
			
			VoteOptionsDAO optiondao = new VoteOptionsDAO();
			Session session =  instancedao.getSession();
			Transaction tx = session.beginTransaction();
			
			for(VoteItems item : instance.getVoteMain().getVoteItems()){
				// For selectType 1, every option whose parameter option_<itemNo>_<optionNo> is
				// non-empty gets a result. The extra option is checked through
				// otheroption_<itemNo>, and its free text is read from input_<itemNo>.
				if(item.getSelectType().shortValue() == 1){
					for(VoteOptions option : item.getVoteOptions()){
						if(option.getIsOtherOption().shortValue() == 1){
							String optionvalue = request.getParameter("otheroption_"+item.getItemNo());
							if(ValidateUtil.isNull(optionvalue)){
								continue;
							}
							VoteResult result = new VoteResult();
							result.setVoteResultId(UUID.randomUUID().getMostSignificantBits());
							result.setVoteInstanceId(instance.getVoteInstanceId());
							result.setVoteItemId(item.getVoteItemId());
							result.setVoteOptionId(option.getVoteOptionId());
							result.setOtherOption(request.getParameter("input_"+item.getItemNo()));
							session.save(result);
						}
						else{
							String optionvalue = request.getParameter("option_"+item.getItemNo()+"_"+option.getOptionNo());
							if(ValidateUtil.isNull(optionvalue)){
								continue;
							}
							VoteResult result = new VoteResult();
							result.setVoteResultId(UUID.randomUUID().getMostSignificantBits());
							result.setVoteInstanceId(instance.getVoteInstanceId());
							result.setVoteItemId(item.getVoteItemId());
							result.setVoteOptionId(option.getVoteOptionId());
							session.save(result);
						}
					}
				}
				else {
					// Other select types post exactly one option id in item_<itemNo>. If it is
					// missing or not numeric, the request ends with "fail".
					Long optionvalue= Long.valueOf(request.getParameter("item_"+item.getItemNo()));
					VoteOptions option = null;
					for(VoteOptions candidate : item.getVoteOptions()){
						if(candidate.getVoteOptionId() == optionvalue.longValue()){
							option = candidate;
							break;
						}
					}
					// An id that does not belong to this item rolls back the results already saved
					// for earlier items.
					if(option == null){
						tx.rollback();
						this.renderText("fail");
						return;
					}
					
					VoteResult result = new VoteResult();
					result.setVoteResultId(UUID.randomUUID().getMostSignificantBits());
					result.setVoteInstanceId(instance.getVoteInstanceId());
					result.setVoteItemId(item.getVoteItemId());
					result.setVoteOptionId(optionvalue.longValue());
					if(option.getIsOtherOption().shortValue() == 1){
						result.setOtherOption(request.getParameter("input_"+item.getItemNo()));
					}
					session.save(result);
				}
			}
			// Setting status 1 is what blocks a repeat vote at the check above.
			instance.setStatus((short) 1);
			instance.setModifyTime(new Date());
			session.save(instance);		
			
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
}

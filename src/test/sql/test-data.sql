-- Rows the integration tests need before the application starts (bin/setup-db src/test/sql/test-data.sql).

-- Scheduled sending of collaboration documents (ScheduledSendIT): OASchedulePlugin reads these at start-up.
-- Own employees (password 123456); empStatus 1 keeps them out of the colleague lists other tests read.
INSERT INTO oa_tbl_employee(empId,empCode,empName,loginId,password,sex,email,empStatus,useStatus,deptId,dutyId,titleId) VALUES
 (91,'0091','定时发送人','quartzsender','MD5E10ADC3949BA59ABBE56E057F20F883E',1,'quartzsender@localhost',1,0,2,2,2),
 (92,'0092','定时接收人','quartzreceiver','MD5E10ADC3949BA59ABBE56E057F20F883E',2,'quartzreceiver@localhost',1,0,2,2,2),
 (93,'0093','已停用发送人','quartzdisabled','MD5E10ADC3949BA59ABBE56E057F20F883E',1,'quartzdisabled@localhost',1,1,2,2,2);
-- Draft documents (docStatus 0), as a save with a schedule leaves them: 91 one-off a day late, 92 one-off 40 days
-- late, 93 one-off of a disabled creator, 94 daily with an attachment.
INSERT INTO oa_tbl_document(docId,empId,docTitle,docContent,docCreatTime,docLastModifyTime,docDesc,docTrack,docType,docUrgentLevel,docSecretLevel,docStatus,hasAttach,instanceType,tagFlag,docClickCount,smsNoteType,allowProcessMessage) VALUES
 (91,91,'定时协同一次','一次发送的内容',NOW(),NOW(),'','',1,1,1,0,0,3,0,0,0,1),
 (92,91,'过期定时协同','过期的内容',NOW(),NOW(),'','',1,1,1,0,0,3,0,0,0,1),
 (93,93,'停用人定时协同','停用人的内容',NOW(),NOW(),'','',1,1,1,0,0,3,0,0,0,1),
 (94,91,'每天定时协同','每天发送的内容',NOW(),NOW(),'','',1,1,1,0,1,3,0,0,0,1);
INSERT INTO oa_tbl_documentinstance(docInstanceId,docId,parentId,instanceCreateTime,instanceLastModifyTime,empId,status,opinion,instanceType,senderStatus,hasReply) VALUES
 (91,91,0,NOW(),NOW(),92,12,'',3,1,0),(92,91,0,NOW(),NOW(),91,12,'',3,1,0),
 (93,92,0,NOW(),NOW(),92,0,'',3,1,0),(94,93,0,NOW(),NOW(),92,0,'',3,1,0),(95,94,0,NOW(),NOW(),92,0,'',3,1,0);
INSERT INTO oa_tbl_attachment(attachId,docId,attachName,attachUrl,attachCreateTime) VALUES
 (91,94,'计划.txt','data/attachment/91/计划.txt',NOW());
-- Schedule 90 comes first and its creator (90) no longer exists: start-up skips it and schedules the others.
INSERT INTO oa_tbl_quartzschedule(id,relaObj,relaId,scheduleType,times,weeks,days,months,status,createEmpId,createTime) VALUES
 (90,'Document','90',4,DATE_FORMAT(NOW() - INTERVAL 1 DAY,'%Y-%m-%d %H:%i:%s'),'','','',0,90,NOW()),
 (91,'Document','91',4,DATE_FORMAT(NOW() - INTERVAL 1 DAY,'%Y-%m-%d %H:%i:%s'),'','','',0,91,NOW()),
 (92,'Document','92',4,DATE_FORMAT(NOW() - INTERVAL 40 DAY,'%Y-%m-%d %H:%i:%s'),'','','',0,91,NOW()),
 (93,'Document','93',4,DATE_FORMAT(NOW() - INTERVAL 1 DAY,'%Y-%m-%d %H:%i:%s'),'','','',0,93,NOW()),
 (94,'Document','94',1,DATE_FORMAT(NOW() + INTERVAL 5 MINUTE,'%H:%i:%s'),'','','',0,91,NOW());

-- Schema and start-up rows of the OA database (MariaDB, database drasario, utf8mb4).
-- Loaded by bin/setup-db into a newly created database.

CREATE TABLE oa_tbl_employee (
  empId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  empCode varchar(255) NULL,
  empName varchar(255) NULL,
  loginId varchar(255) NULL,
  password varchar(255) NULL,
  authorizeKey varchar(255) NULL,
  sex smallint NULL,
  email varchar(255) NULL,
  telephone varchar(255) NULL,
  homePhone varchar(255) NULL,
  mobilephone varchar(255) NULL,
  homeAddress varchar(255) NULL,
  remarks text NULL,
  relaEmps text NULL,
  empStatus smallint NULL,
  useStatus smallint NULL,
  deptId int NULL,
  dutyId int NULL,
  titleId int NULL
);

CREATE TABLE oa_tbl_department (
  deptId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  deptName varchar(255) NULL,
  deptCode varchar(255) NULL,
  telephone varchar(255) NULL,
  parentId int NULL,
  useStatus smallint NULL
);

CREATE TABLE oa_tbl_title (
  titleId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  titleName varchar(255) NULL,
  titleCode varchar(255) NULL,
  useStatus smallint NULL
);

CREATE TABLE oa_tbl_company (
  companyId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  companyName varchar(255) NULL
);

CREATE TABLE oa_tbl_duty (
  dutyId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  dutyName varchar(255) NULL,
  dutyDesc text NULL,
  dutyCode varchar(255) NULL,
  dutyLevelId int NULL,
  dutySequenceId int NULL,
  deptId int NULL,
  titleId int NULL,
  parentId int NOT NULL DEFAULT 0,
  isDeptLeader smallint NOT NULL DEFAULT 0,
  useStatus smallint NOT NULL DEFAULT 0,
  empNum int NOT NULL DEFAULT 0,
  dutyContent text NULL,
  createDate datetime NULL,
  oaRoleId int NOT NULL DEFAULT 0,
  oaUserDataAuthType smallint NOT NULL DEFAULT 0,
  oaUserDataAuthId int NOT NULL DEFAULT 0,
  hrRoleId int NOT NULL DEFAULT 0,
  hrEmployeeDataAuthId int NOT NULL DEFAULT 0,
  hrEmployeeDataAuthType smallint NOT NULL DEFAULT 0,
  ccRoleId int NOT NULL DEFAULT 0,
  pbRoleId int NOT NULL DEFAULT 0,
  pbContractDataAuthType smallint NOT NULL DEFAULT 0,
  pbContractDataAuthId int NOT NULL DEFAULT 0,
  pbExpenseDataAuthType smallint NOT NULL DEFAULT 0,
  pbExpenseDataAuthId int NOT NULL DEFAULT 0,
  crmRoleId int NOT NULL DEFAULT 0,
  crmContractDataAuthType smallint NOT NULL DEFAULT 0,
  crmContractDataAuthId int NOT NULL DEFAULT 0,
  crmCustomerDataAuthType smallint NOT NULL DEFAULT 0,
  crmCustomerDataAuthId int NOT NULL DEFAULT 0,
  fmRoleId int NOT NULL DEFAULT 0,
  fmAccountDataAuthType smallint NOT NULL DEFAULT 0,
  fmAccountDataAuthString text NULL,
  tcRoleId int NOT NULL DEFAULT 0,
  isHRLeader smallint NOT NULL DEFAULT 0,
  isSalaryLeader smallint NOT NULL DEFAULT 0,
  isWelfareLeader smallint NOT NULL DEFAULT 0,
  isRandom smallint NOT NULL DEFAULT 0,
  isHRApprover smallint NOT NULL DEFAULT 0,
  isSalaryApprover smallint NOT NULL DEFAULT 0,
  isWelfareApprover smallint NOT NULL DEFAULT 0,
  hrApproverId int NOT NULL DEFAULT 0,
  salaryApproverId int NOT NULL DEFAULT 0,
  welfareApproverId int NOT NULL DEFAULT 0,
  hrLeaderId int NOT NULL DEFAULT 0,
  salaryLeaderId int NOT NULL DEFAULT 0,
  welfareLeaderId int NOT NULL DEFAULT 0,
  isEmployeeApprover smallint NOT NULL DEFAULT 0,
  employeeApproverId int NOT NULL DEFAULT 0
);

CREATE TABLE oa_tbl_role (
  roleId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  roleName varchar(255) NULL,
  roleDesc text NULL,
  roleCode varchar(255) NULL,
  roleActions text NULL,
  roleLinks text NULL,
  useStatus smallint NULL,
  systemLinks text NULL,
  webmailSendable tinyint(1) NULL,
  isAllowCollaborateAttach tinyint(1) NULL,
  isAllowNoticeAttach tinyint(1) NULL
);

CREATE TABLE oa_tbl_syslog (
  logId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  logEmpId int NULL,
  logContent text NULL,
  logTime datetime NULL,
  logType smallint NOT NULL DEFAULT 0,
  logRelaId varchar(255) NULL,
  logIp varchar(255) NULL,
  logSysCode varchar(255) NULL
);

CREATE TABLE oa_tbl_messagetip (
  messageTipId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  tipCreateTime datetime NULL,
  lastSendTime datetime NULL,
  tipSendCount int NULL,
  tipStatus smallint NOT NULL DEFAULT 0,
  tipType smallint NOT NULL DEFAULT 0,
  tipContent text NULL,
  tipSenderId int NULL,
  tipRecieverId int NULL,
  systemCode varchar(255) NULL,
  tipKey varchar(255) NULL,
  tipParams text NULL,
  tipRelaId varchar(255) NULL
);

CREATE TABLE elearning_tbl_courseware (
  CoursewareId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  coursewareName varchar(255) NULL,
  coursewareCode varchar(255) NULL,
  fileCode varchar(255) NULL,
  coursewareUrl text NULL,
  createTime datetime NULL,
  coursewareSize double NOT NULL DEFAULT 0,
  coursewareDesc text NULL,
  coursewareMakeEmpId int NULL,
  coursewareAskEmpId int NULL,
  useStatus smallint NOT NULL DEFAULT 0,
  coursewareTimeLength double NOT NULL DEFAULT 0,
  courseMakeDate datetime NULL,
  courseInitCategoryId int NULL,
  type smallint NOT NULL DEFAULT 0
);

CREATE TABLE elearning_tbl_question (
  questionId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CoursewareId int NULL,
  createTime datetime NULL,
  createEmpId int NULL,
  viewStatus smallint NULL,
  clickCount int NULL,
  questionTitle varchar(255) NULL,
  QuestionCode varchar(255) NULL,
  questionStatus smallint NULL,
  deleteStatus smallint NULL,
  parentId int NULL,
  isGoodQuestion tinyint NULL,
  replyEmpId int NULL,
  replyTime datetime NULL,
  questionContent text NULL,
  replyContent text NULL,
  isOtherQuestion tinyint NULL
);

CREATE TABLE hr_tbl_dutylevel (
  dutyLevelId int NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE hr_tbl_dutysequence (
  dutySequenceId int NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE hr_tbl_querytemplate (
  templateId int NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE hr_tbl_querytemplateitem (
  itemId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  logicType smallint NULL,
  leftBracket smallint NULL,
  groupId int NULL,
  attributeId int NULL,
  conditionId int NULL,
  attributeValue varchar(255) NULL,
  attributeText varchar(255) NULL,
  rightBracket smallint NULL,
  itemNo int NULL,
  templateId int NULL
);

CREATE TABLE hr_tbl_querygroup (
  groupId int NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE hr_tbl_queryattribute (
  attributeId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  attributeCode varchar(255) NULL,
  attributeName varchar(255) NULL,
  typeId int NULL,
  categoryId int NULL,
  attributeValueAdapter varchar(255) NULL,
  attributeScript text NULL,
  useStatus smallint NULL,
  isSortable smallint NULL,
  isQueryable smallint NULL
);

CREATE TABLE hr_tbl_querytypecondition (
  conditionId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  conditionValue varchar(255) NULL
);

CREATE TABLE hr_tbl_queryattributetype (
  typeId int NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE hr_tbl_queryattributecategory (
  categoryId int NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE sys_tbl_system (
  systemId int NOT NULL PRIMARY KEY,
  securityStatus smallint NULL,
  useStatus smallint NULL,
  lockStatus smallint NULL,
  authorizeType smallint NULL
);

CREATE TABLE sys_tbl_sysconf (
  confId int NOT NULL PRIMARY KEY,
  confValue varchar(255) NULL
);

CREATE TABLE bss_tbl_employee (
  empId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  innerEmpId int NULL,
  empStatus smallint NULL,
  roleId int NULL
);

CREATE TABLE bss_tbl_messagetip (
  messageTipId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  tipCreateTime datetime NULL,
  lastSendTime datetime NULL,
  tipStatus smallint NULL,
  tipType smallint NULL,
  tipContent text NULL,
  tipSenderId int NULL,
  tipRecieverId int NULL
);
-- System 1 is the OA (login), system 2 the e-learning: started, not locked, no security code, no authorization key
INSERT INTO sys_tbl_system(systemId,securityStatus,useStatus,lockStatus,authorizeType) VALUES (1,0,1,0,0),(2,0,1,0,0);

-- System settings read through SysConfUtil (21: allowed IPs, 22: employees exempt from the IP limit, 43: session timeout in minutes)
INSERT INTO sys_tbl_sysconf(confId,confValue) VALUES
 (1,'20'),(15,'100'),(16,'10'),(17,'10'),(18,'10'),(20,'true'),(21,'*'),(22,''),(23,'20'),(28,'P1,'),(29,'1'),(33,'1'),
 (34,'0'),(35,''),(36,''),(43,'30'),(45,''),(48,'0'),(49,''),(50,''),(51,''),(52,'25'),(53,'0'),(54,'1'),(55,'1'),(56,'0');

INSERT INTO oa_tbl_company(companyId,companyName) VALUES (9,'本公司');

-- Department tree: 总部 > 研发部 > 测试组, 总部 > 市场部; 旧部门 is no longer used
INSERT INTO oa_tbl_department(deptId,deptName,deptCode,telephone,parentId,useStatus) VALUES
 (1,'总部','01','010-88880000',0,0),(2,'研发部','0101','010-88880001',1,0),(3,'市场部','0102','010-88880002',1,0),
 (4,'测试组','010101','010-88880003',2,0),(5,'旧部门','0103',NULL,1,1);

INSERT INTO oa_tbl_title(titleId,titleName,titleCode,useStatus) VALUES (1,'经理','01',0),(2,'职员','02',0);

INSERT INTO oa_tbl_role(roleId,roleName,roleCode,roleActions,useStatus,webmailSendable,isAllowCollaborateAttach,isAllowNoticeAttach) VALUES
 (1,'系统管理员','01','',0,1,1,1),(2,'员工','02','',0,1,1,1);

-- Duties: oaUserDataAuthType 1 lets the holder see every colleague
INSERT INTO oa_tbl_duty(dutyId,dutyName,dutyCode,deptId,titleId,useStatus,oaRoleId,oaUserDataAuthType) VALUES
 (1,'总经理','01',1,1,0,1,1),(2,'研发工程师','02',2,2,0,2,1),(3,'市场专员','03',3,2,0,2,1);

-- Password = "MD5" + upper-case MD5 of the plain password: admin/admin, zhangsan/123456, lisi/123456
INSERT INTO oa_tbl_employee(empId,empCode,empName,loginId,password,sex,email,empStatus,useStatus,deptId,dutyId,titleId) VALUES
 (1,'0001','系统管理员','admin','MD521232F297A57A5A743894A0E4A801FC3',1,'admin@localhost',0,0,1,1,1),
 (2,'0002','张三','zhangsan','MD5E10ADC3949BA59ABBE56E057F20F883E',1,'zhangsan@localhost',0,0,2,2,2),
 (3,'0003','李四','lisi','MD5E10ADC3949BA59ABBE56E057F20F883E',2,'lisi@localhost',0,0,3,3,2);

-- Instant messaging: buddy groups, their members (groupId -1 = ungrouped) and each user's chat settings
CREATE TABLE oa_tbl_chatgroup (
  groupId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  groupName varchar(255) NULL,
  empId int NULL,
  useStatus smallint NULL
);

CREATE TABLE oa_tbl_chatgroupemp (
  id int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  empId int NULL,
  userId int NULL,
  groupId int NULL
);

CREATE TABLE oa_tbl_chatempinfo (
  empId int NOT NULL PRIMARY KEY,
  motto varchar(255) NULL,
  imageUrl text NULL,
  shortKey smallint NULL
);

-- Outside contacts and their categories
CREATE TABLE oa_tbl_contacts (
  contactId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  contactName varchar(255) NULL,
  contactCompany varchar(255) NULL,
  contactCategoryId int NULL,
  contactTitle varchar(255) NULL,
  contactSex smallint NULL,
  contactBirthday datetime NULL,
  mobliePhone varchar(255) NULL,
  businessPhone varchar(255) NULL,
  homePhone varchar(255) NULL,
  email varchar(255) NULL,
  postCode varchar(255) NULL,
  homeAddress varchar(255) NULL,
  memo text NULL,
  empId int NULL,
  createTime datetime NULL,
  lastModifyTime datetime NULL
);

CREATE TABLE oa_tbl_contactscategory (
  categoryId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  categoryName varchar(255) NULL,
  empId int NULL,
  useStatus smallint NULL
);

-- Data dictionary (DataDicTag): group 1 = sex, group 2 = urgency (com.welvitor.Constants); useStatus 1 = no longer used
CREATE TABLE hr_tbl_datadicgroup (
  groupId int NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE hr_tbl_datadicitem (
  itemId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  itemName varchar(255) NULL,
  useStatus smallint NULL,
  groupId int NULL
);

INSERT INTO hr_tbl_datadicgroup(groupId) VALUES (1),(2);
INSERT INTO hr_tbl_datadicitem(itemId,itemName,useStatus,groupId) VALUES
 (1,'男',0,1),(2,'女',0,1),(3,'未知',1,1),
 (4,'普通',0,2),(5,'紧急',0,2),(6,'特急',0,2);

-- File uploads: rich-text editor attachments
CREATE TABLE oa_tbl_rteattachment (
  attachId bigint NOT NULL PRIMARY KEY,
  attachName varchar(255) NULL,
  attachUrl text NULL,
  createTime datetime NULL,
  empId int NULL
);

-- Teams (personal contact groups) and the personal calendar
CREATE TABLE oa_tbl_team (
  teamId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  empId int NULL,
  teamName varchar(255) NULL,
  teamDesc text NULL,
  teamCode varchar(255) NULL,
  teamList text NULL,
  teamType smallint NOT NULL DEFAULT 0,
  useStatus smallint NOT NULL DEFAULT 0
);

CREATE TABLE oa_tbl_schedule (
  scheduleId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  empId int NULL,
  title varchar(255) NULL,
  content text NULL,
  startTime datetime NULL,
  endTime datetime NULL,
  isTip smallint NULL,
  tipTime datetime NULL,
  tipStatus smallint NOT NULL DEFAULT 0,
  createTime datetime NULL,
  modifyTime datetime NULL,
  useStatus smallint NOT NULL DEFAULT 0
);

-- Scheduled sending of collaboration documents (Quartz: OASchedulePlugin, CollaborateSendJob)
CREATE TABLE oa_tbl_quartzschedule (
  id bigint NOT NULL PRIMARY KEY,
  relaObj varchar(255) NULL,
  relaId varchar(255) NULL,
  scheduleType int NULL,
  times varchar(255) NULL,
  weeks varchar(255) NULL,
  days varchar(255) NULL,
  months varchar(255) NULL,
  status smallint NULL,
  createEmpId int NULL,
  createTime datetime NULL
);

CREATE TABLE oa_tbl_document (
  docId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  empId int NULL,
  docTitle varchar(255) NULL,
  docContent text NULL,
  docCreatTime datetime NULL,
  docLastModifyTime datetime NULL,
  docDesc text NULL,
  docTrack text NULL,
  docType smallint NOT NULL DEFAULT 0,
  docUrgentLevel int NULL,
  docSecretLevel int NULL,
  docStatus smallint NOT NULL DEFAULT 0,
  hasAttach smallint NOT NULL DEFAULT 0,
  instanceType smallint NOT NULL DEFAULT 0,
  tagFlag smallint NOT NULL DEFAULT 0,
  docClickCount int NULL,
  opinion text NULL,
  docLastReplyTime datetime NULL,
  smsNoteType smallint NOT NULL DEFAULT 0,
  allowProcessMessage smallint NOT NULL DEFAULT 0
);

CREATE TABLE oa_tbl_documentinstance (
  docInstanceId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  docId int NULL,
  parentId int NULL,
  instanceCreateTime datetime NULL,
  instanceLastModifyTime datetime NULL,
  empId int NULL,
  status smallint NOT NULL DEFAULT 0,
  opinion text NULL,
  hashFlag smallint NOT NULL DEFAULT 0,
  tagFlag smallint NOT NULL DEFAULT 0,
  instanceType smallint NOT NULL DEFAULT 0,
  archiveStatus smallint NOT NULL DEFAULT 0,
  opinionStatus smallint NOT NULL DEFAULT 0,
  senderStatus smallint NOT NULL DEFAULT 0,
  opinionType smallint NOT NULL DEFAULT 0,
  senderViewTime datetime NULL,
  hasReply tinyint(1) NULL,
  replyEmpId int NULL
);

CREATE TABLE oa_tbl_attachment (
  attachId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  docId int NULL,
  attachName varchar(255) NULL,
  attachUrl text NULL,
  attachCreateTime datetime NULL
);

-- e-learning
CREATE TABLE elearning_tbl_courselog (
  courseLogId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  courseLogEmpId int NULL,
  courseLogBeginTime datetime NULL,
  courseLogEndTime datetime NULL,
  coursewareId int NULL
);

CREATE TABLE elearning_tbl_courseevalue (
  evalueId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CoursewareId int NULL,
  evalueTime datetime NULL,
  evalueEmpId int NULL,
  mark smallint NULL,
  markLevel smallint NULL,
  evalueopinion text NULL
);

CREATE TABLE elearning_tbl_questionevalue (
  evalueId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  questionId int NULL,
  evalueTime datetime NULL,
  evalueEmpId int NULL,
  mark smallint NULL,
  markLevel smallint NULL,
  evalueopinion text NULL
);

CREATE TABLE elearning_tbl_questionfavorite (
  favoriteId int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  questionId int NULL,
  createEmpId int NULL,
  createTime datetime NULL
);

-- Work diary: diaries, their attachments, comments and the authorized readers
CREATE TABLE oa_tbl_diary (
  id bigint NOT NULL PRIMARY KEY,
  empId int NULL,
  diaryTitle varchar(255) NULL,
  content text NULL,
  diaryType smallint NULL,
  begDate date NULL,
  endDate date NULL,
  hasAttach smallint NOT NULL DEFAULT 0,
  useStatus smallint NULL,
  createTime datetime NULL,
  modifyTime datetime NULL
);

CREATE TABLE oa_tbl_diaryattachment (
  id bigint NOT NULL PRIMARY KEY,
  diaryId bigint NULL,
  attachName varchar(255) NULL,
  attachUrl text NULL,
  createTime datetime NULL,
  modifyTime datetime NULL
);

CREATE TABLE oa_tbl_diarylog (
  id bigint NOT NULL PRIMARY KEY,
  diaryId bigint NULL,
  logEmpId int NULL,
  logType smallint NOT NULL DEFAULT 0,
  comment text NULL,
  createTime datetime NULL,
  modifyTime datetime NULL
);

CREATE TABLE oa_tbl_diaryauthorize (
  id bigint NOT NULL PRIMARY KEY,
  empId int NULL,
  authString text NULL,
  authType varchar(255) NULL,
  createtime datetime NULL,
  modifyTime datetime NULL
);

-- Webmail: mail accounts, messages and their attachments
CREATE TABLE oa_tbl_mailconf (
  id bigint NOT NULL PRIMARY KEY,
  code varchar(255) NULL,
  accountName varchar(255) NULL,
  email varchar(255) NULL,
  userName varchar(255) NULL,
  password varchar(255) NULL,
  pop3url varchar(255) NULL,
  pop3port int NULL,
  isPopSSL tinyint(1) NULL,
  smtpUrl varchar(255) NULL,
  smtpPort int NULL,
  isSMTPSSL tinyint(1) NULL,
  isAuthorize tinyint(1) NULL,
  lastUID varchar(255) NULL,
  empId int NULL,
  useStatus smallint NULL,
  createTime datetime NULL,
  modifyTime datetime NULL
);

CREATE TABLE oa_tbl_mailbox (
  id bigint NOT NULL PRIMARY KEY,
  mailConfId bigint NULL,
  uid varchar(255) NULL,
  orderNo int NULL,
  mailDir int NULL,
  sendFrom varchar(255) NULL,
  sendTo text NULL,
  cc text NULL,
  bcc text NULL,
  replyTo varchar(255) NULL,
  subject varchar(500) NULL,
  content mediumtext NULL,
  contentType varchar(255) NULL,
  priority int NULL,
  requestReceiptNotification tinyint(1) NULL,
  readStatus smallint NULL,
  useStatus smallint NULL,
  sendTime datetime NULL,
  createTime datetime NULL,
  modifyTime datetime NULL
);

CREATE TABLE oa_tbl_mailattachment (
  attachId bigint NOT NULL PRIMARY KEY,
  attachNo int NULL,
  attachName varchar(255) NULL,
  attachUrl text NULL,
  contentId varchar(255) NULL,
  mailBoxId bigint NULL
);

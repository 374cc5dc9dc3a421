/*
 * Runs Hibernate reads and writes for Question rows through the session returned by the inherited
 * getSession(). Most finders build an HQL string from fixed clauses plus optional clauses chosen
 * by boolean flags or a non-zero coursewareId. They bind the remaining values as positional
 * parameters starting at 0 and return the raw List. The paged variants turn a 1-based page number
 * into a row offset. RuntimeExceptions are rethrown, mostly after being logged, while
 * question-code generation prints its error and still returns a value. Only save begins and
 * commits its own transaction; every other method runs in whatever transaction state the session
 * already has.
 */
package com.drasario.dao.hibernate;

import com.drasario.common.sequence.MysqlSequenceNumber;
import com.drasario.common.sequence.SequenceNumber;
import com.drasario.common.sequence.SequenceNumberException;
import com.drasario.domain.Question;
import com.welvitor.dao.hibernate.BaseHibernateDAO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * A data access object (DAO) providing persistence and search support for Question
 * entities.
 *
 * @see com.drasario.domain.Question
 */
public class QuestionDAO  extends BaseHibernateDAO<Question>{
	private static final Log log = LogFactory.getLog(QuestionDAO.class);

	/**
	 * Begins a transaction, saves, then commits, so the new row is written before the method
	 * returns; a RuntimeException is logged and rethrown to the caller.
	 */
	public void save(Question transientInstance) {
		log.debug("saving Question instance");
		try {
			Session session = getSession();
			Transaction tx = session.beginTransaction();
			session.save(transientInstance);
			tx.commit(); 
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(Question persistentInstance) {
		log.debug("deleting Question instance");
		try {
			// Unlike save, no transaction is begun here, so the delete runs within the session's
			// existing transaction state.
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public Question findById(java.lang.Integer id) {
		log.debug("getting Question instance with id: " + id);
		try {
			// get looks the entity up by its mapped name and returns null when no row has that id,
			// so callers must check the result.
			Question instance = (Question) getSession().get(
					"com.drasario.domain.Question", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Question instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// The property name becomes part of the HQL text while the value is bound as parameter
			// 0; findByProperty("parentId", 5) runs from Question as model where model.parentId= ?
			// with 5 bound.
			String queryString = "from Question as model where model."
					+ propertyName + "= ? ";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

        /**
         * 查询该贴子的跟帖
         * @param questionId
         * @param isStudent 只查询互动问答的跟帖
         * @return
         */
        public List findContinueQuestions(java.lang.Integer questionId,boolean isStudent) {
		try {
			// Replies to the given post: a row with questionStatus 0 is kept only while
			// deleteStatus is 0, and a row with any other status is kept whatever its
			// deleteStatus.
			String queryString = "from Question as model where model.parentId = ?" +
                                             " and ((model.questionStatus =0 and model.deleteStatus =0)" +
                                             " or (model.questionStatus!=0))" ;
                        // Students see only replies flagged isOtherQuestion=1; everyone else sees
                        // all of them.
                        if(isStudent==true){//只显示互动问答的跟帖
                            queryString += " and model.isOtherQuestion=1 " ;
                        }
                        // Oldest first, so replies come back in the order they were posted.
                        queryString += " order by model.createTime";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, questionId);
			return queryObject.list();
                         
		} catch (RuntimeException re) {
                    // Unlike the other finders, the failure goes to standard error instead of the
                    // log before being rethrown.
                    re.printStackTrace();
			throw re;
		}
	}

        /**
         * 我的讨论
         * @param coursewareId 若为0，则表示所有课件
         * @param empId
         * @param isMain
         * @return
         */
        public List findMyQuestions(java.lang.Integer coursewareId,java.lang.Integer empId,boolean isMain) {
		try {
                        // empId is the only positional parameter (index 0), so the courseware id
                        // below is written into the query text instead of being bound.
                        String queryString = "from Question as model where model.createEmpId=?  ";
                        // A coursewareId of 0 drops the courseware filter and searches every
                        // courseware; a null coursewareId throws NullPointerException here.
                        if(coursewareId.intValue()!=0){
                            queryString += " and model.Courseware.coursewareId= "+coursewareId;
                         }
                        // isMain true keeps top-level posts (parentId 0); false keeps only
                        // replies.
                        if(isMain){//首层帖子
                            queryString += " and model.parentId=0 ";
                        }else{//跟帖
                            queryString += " and model.parentId!=0 ";
                        }
                        // Rows whose deleteStatus is not 0 are excluded, and results come newest
                        // first.
                        queryString += " and model.deleteStatus=0 order by model.createTime desc";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, empId);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

        /**
         * 查询不是个人提出的问题
         * @param coursewareId
         * @param empId
         * @param isStudent 只查询互动问答
         * @return
         */
        public List findOtherQuestions(java.lang.Integer coursewareId,java.lang.Integer empId,boolean isStudent) {
		try {
			// Top-level posts in one courseware, created by anyone except empId and with
			// questionStatus 1, newest first.
			String queryString = "from Question as model where model.Courseware.coursewareId= ?";
                        queryString += " and model.parentId=0 ";
                        // Students are limited to posts flagged isOtherQuestion=1.
                        if(isStudent==true){
                            queryString += " and model.isOtherQuestion=1 " ;
                        }
                        queryString += "and model.createEmpId!=? and model.questionStatus=1 order by model.createTime desc";
			Query queryObject = getSession().createQuery(queryString);
			// Parameters are bound by position: 0 is the courseware id, 1 the creator to exclude.
			queryObject.setParameter(0, coursewareId);
                        queryObject.setParameter(1, empId);
                        return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
        /**
         * 查询不是个人提出的问题加分页功能
         * @param coursewareId
         * @param empId
         * @param isStudent 只查询互动问答
         * @param intPage
         * @param PageSize
         * @return
         */
        public List findOtherQuestions(java.lang.Integer coursewareId,java.lang.Integer empId,boolean isStudent,int intPage,int PageSize) {
		try {
			String queryString = "from Question as model where model.Courseware.coursewareId= ?";
                        queryString += " and model.parentId=0 ";
                        if(isStudent==true){
                            queryString += " and model.isOtherQuestion=1 " ;
                        }
                        queryString += "and model.createEmpId!=? and model.questionStatus=1 order by model.createTime desc";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, coursewareId);
                        queryObject.setParameter(1, empId);
			// Pages count from 1: intPage 3 with PageSize 10 skips (3-1)*10 = 20 rows and returns
			// at most the next 10, rows 21 to 30, in the same order as the unpaged version.
			return queryObject.setFirstResult((intPage-1)*PageSize).setMaxResults(PageSize).list();


		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
        /**
         * 查询所有该课件待解决讨论
         * @param coursewareId
         * @param empId
         * @return
         */
        public List findTodoQuestions(java.lang.Integer coursewareId,java.lang.Integer empId) {
		try {
			// Only questions of the given courseware, and only when that courseware's
			// coursewareAskEmpId equals empId.
			String queryString = "from Question as model where model.Courseware.coursewareId= ?";
                        queryString += "and model.Courseware.coursewareAskEmpId=?" +
                            " and ((model.questionStatus=0 and model.deleteStatus=0)" +
                            "or model.questionStatus=3) " +
                            " order by model.createTime";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, coursewareId);
                        queryObject.setParameter(1, empId);
			
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
        /**
         * 查询精华
         * @param coursewareId
         * @return
         */
        public List findGoodQuestions(java.lang.Integer coursewareId) {
		try {
			String queryString = "from com.drasario.domain.Question as model where" +
                                        " model.Courseware.coursewareId= ?";
                        // Only top-level posts with questionStatus 1 and isGoodQuestion 1, newest
                        // first.
                        queryString += " and model.questionStatus=1 and model.isGoodQuestion=1 and model.parentId=0 order by model.createTime desc";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, coursewareId);

                        return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

        /**
         * 得到个人所有的关注问题
         * @param coursewareId 若为0，则表示所有课件了的问题
         * @param empId
         * @return
         */
        public List findFavorQuestions(java.lang.Integer coursewareId,java.lang.Integer empId) {
		try {
			// Selects the Question linked from each QuestionFavorite row owned by empId, so the
			// list holds questions, not favorite records; with no distinct, a question favorited
			// twice by the same employee appears twice.
			String queryString = "select model.question from com.drasario.domain.QuestionFavorite as model where " +
                                        " model.createEmpId=? ";
                        // As in findMyQuestions, 0 means all coursewares and a null coursewareId
                        // throws NullPointerException.
                        if(coursewareId.intValue()!=0){
                            queryString+="and model.question.Courseware.coursewareId= "+coursewareId;
                         }
                        queryString += " order by model.question.createTime desc";

			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, empId);

                        return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
        /**
         * 回收站
         * @param coursewareId
         * @param empId
         * @return
         */
        public List findRecycleQuestions(java.lang.Integer coursewareId,java.lang.Integer empId) {
		try {
			// Only rows with deleteStatus 1 created by empId, narrowed to one courseware when
			// coursewareId is not 0, newest first; top-level posts and replies both appear.
			String queryString = "from Question as model where model.createEmpId=? ";
                        if(coursewareId.intValue()!=0){
                            queryString += "and model.Courseware.coursewareId= "+coursewareId;
                         }
                        queryString += " and model.deleteStatus=1 order by model.createTime desc";

			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, empId);

                        return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
        /**
         * 查询有未处理问题的所有课件
         * @param empId
         * @return
         */
        public List findAllTodoQuestions(java.lang.Integer empId) {
		try {
			// Returns distinct courseware objects, not questions. A courseware is included when
			// its coursewareAskEmpId is empId and it has at least one question with questionStatus
			// 0, deleted or not.
			String queryString = "select distinct(model.Courseware) from Question as model where ";
                            queryString += " model.Courseware.coursewareAskEmpId=?" +
                                         " and model.questionStatus=0" +
                                        " order by model.createTime";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, empId);

                        return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findAll() {
		log.debug("finding all Question instances");
		try {
			// Every Question row, with no ordering requested.
			String queryString = "from Question";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

        /**
         * 按条件检索问题
         * @param sql
         * @return
         */
        public List findBySql(String sql) {
                try {
                        // createQuery parses the string as HQL. The caller supplies the whole
                        // query, so the list's element type depends on its select clause.
                        Query queryObject = getSession().createQuery(sql);
                        return queryObject.list();
                } catch (RuntimeException re) {
                        log.error("find all failed", re);
                        throw re;
                }
        }


        /**
         * 按条件检索问题
         * @param sql
         * @param intPage
         * @param PageSize
         * @return
         */
        public List findBySql(String sql,int intPage,int PageSize) {
                try {
                        Query queryObject = getSession().createQuery(sql);
                        // Same 1-based paging as the paged findOtherQuestions: offset
                        // (intPage-1)*PageSize, at most PageSize rows.
                        return queryObject.setFirstResult((intPage-1)*PageSize).setMaxResults(PageSize).list();
                } catch (RuntimeException re) {
                        log.error("find all failed", re);
                        throw re;
                }
        }

        /**
	 * 根据表名序列号生成题目编号
	 * @return
	 */
	public String generateQuestionCode(String head){
                // A new sequence generator is created on each call and is handed the JDBC
                // connection behind the current session.
                SequenceNumber sn = new MysqlSequenceNumber();

                String Code="";
                try {
                    sn.setConnection(this.getSession().connection());
                    // Requests the next code for the QuestionCode column of
                    // elearning_tbl_question, passing head and 8 as the remaining arguments.
                    Code =sn.getSequenceNumber_String("elearning_tbl_question","QuestionCode",head, 8);
                    sn.close();

                } catch (SequenceNumberException e) {
                    // A SequenceNumberException is only printed, so the caller receives Code as
                    // initialised above instead of an exception.
                    e.printStackTrace();
                }

                return Code;
	}
        /**
         * 根据问题ID点击次数加一
         * @param questionId
         */
        public void updateClickCount(Integer questionId){
            try {
                // The bulk HQL update raises clickCount in the database without loading the
                // entity, so a Question already held in this session keeps its old clickCount in
                // memory.
                String queryString = "update com.drasario.domain.Question as model set model.clickCount = model.clickCount+1 where model.questionId=?";
                Query queryObject = getSession().createQuery(queryString);
                queryObject.setParameter(0,questionId);
                // An id that matches no row updates nothing and raises no error; no transaction is
                // begun here.
                queryObject.executeUpdate();
            }catch (RuntimeException re) {
                throw re;
            }

        }
}

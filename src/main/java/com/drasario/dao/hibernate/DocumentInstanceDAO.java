package com.drasario.dao.hibernate;

import com.welvitor.common.util.FormatUtil;
import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Document;
import com.drasario.domain.DocumentInstance;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * A data access object (DAO) providing persistence and search support for
 * DocumentInstance entities.
 * 
 * @see com.drasario.domain.DocumentInstance
 */
public class DocumentInstanceDAO extends BaseHibernateDAO<DocumentInstance> {
	private static final Log log = LogFactory
			.getLog(DocumentInstanceDAO.class);
	// property constants
	public static final String PARENT_ID = "parentId";
	public static final String EMP_ID = "empId";
	public static final String STATUS = "status";
	public static final String OPINION = "opinion";
	public static final String HASH_FLAG = "hashFlag";
	
	/**
	 * Sets status on every instance of the document, whatever employee owns it, in one HQL bulk
	 * update inside its own transaction. Any exception is printed and not rethrown, so the method
	 * returns normally even when nothing was committed.
	 */
	public void updateInstanceStatusByDocId(Integer docId, short status) {
		Session s = this.getSession();
		// HQL bulk updates go straight to the database, so DocumentInstance objects already loaded
		// in this session keep their old status values.
		String hql = "update com.drasario.domain.DocumentInstance as model set status=? where  model.oaTblDocument.docId= ? ";
		try {
			Transaction tr = s.beginTransaction();
			Query query = s.createQuery(hql);
			// Positional parameters are zero-based here: status fills the first ?, docId the
			// second.
			query.setShort(0, status);
			query.setInteger(1, docId);
			query.executeUpdate();
			tr.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sets archiveStatus to 2 on the given employee's own instances of each listed document; rows
	 * are not deleted. The "done", "public" and "tag" filters exclude archiveStatus 2, so these
	 * instances drop out of those lists and counts. docId is a comma-separated list: "3, 7,12"
	 * splits into "3", " 7" and "12", and trim yields documents 3, 7 and 12.
	 */
	public void delInstanceByDocId(String docId, Integer empId) {
		String [] docIds = docId.split(",");
		try {
			Session session = getSession();
			Transaction tx = session.beginTransaction();
			// Every update shares one transaction that is committed only after the loop. A
			// non-numeric piece, or an empty docId (which splits into one empty string), makes
			// parseInt throw before tx.commit is reached.
			for (int i=0;i<docIds.length;i++){
				String hql = "update com.drasario.domain.DocumentInstance as model set archiveStatus=2 where  model.empId = ? and model.oaTblDocument.docId = ?";
				Query query = session.createQuery(hql);
				query.setInteger(0, empId);
				query.setInteger(1, Integer.parseInt(docIds[i].trim()));
				query.executeUpdate();

				if((i+1)==0){
					session.flush();
					session.clear();
				}
			}
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * Uses the same pattern as updateInstanceStatusByDocId but writes archiveStatus for every
	 * instance of the document. For example, status 4 puts all of them into the "file" lists, and
	 * status 2 removes them from "done" and "public". Failures are printed and swallowed.
	 */
	public void updateInstanceArchiveStatusByDocId(Integer docId, short status) {
		Session s = this.getSession();
		String hql = "update com.drasario.domain.DocumentInstance as model set archiveStatus=? where  model.oaTblDocument.docId= ? ";
		try {
			Transaction tr = s.beginTransaction();
			Query query = s.createQuery(hql);
			query.setShort(0, status);
			query.setInteger(1, docId);
			query.executeUpdate();
			tr.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Per-instance counterpart keyed by docInstanceId rather than by document. instanceId is a
	 * comma-separated id list that is trimmed and parsed exactly as in delInstanceByDocId, and all
	 * of the updates run in one transaction.
	 */
	public void updateInstanceArchiveStatusByInstanceId(String instanceId, short status) {
		String [] instanceIds = instanceId.split(",");
		try {
			Session session = getSession();
			Transaction tx = session.beginTransaction();
			for (int i=0;i<instanceIds.length;i++){
				String hql = "update com.drasario.domain.DocumentInstance as model set archiveStatus=? where  model.docInstanceId= ?";
				Query query = session.createQuery(hql);
				query.setShort(0, status);
				query.setInteger(1, Integer.parseInt(instanceIds[i].trim()));
				query.executeUpdate();

				if((i+1)==0){
					session.flush();
					session.clear();
				}
			}
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * Returns every instance of the document, whatever its status or owner, ordered by
	 * instanceLastModifyTime with the newest first. The Criteria uses equality on the association,
	 * not example matching.
	 */
	public List findByDocument(Document document) {
		log.debug("finding DocumentInstance instance by example");
		try {
			List results = getSession().createCriteria(
					"com.drasario.domain.DocumentInstance").add(
					Expression.eq("oaTblDocument", document)).addOrder(Order.desc("instanceLastModifyTime")).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * Same as findByDocument(Document), but it drops instances whose status is 0 or 12. The values
	 * are built as Short to match the short type that updateInstanceStatusByDocId binds status
	 * with.
	 */
	public List findByDocumentWithoutUndo(Document document) {
		log.debug("finding DocumentInstance instance by example");
		try {
			List results = getSession().createCriteria(
					"com.drasario.domain.DocumentInstance").add(
							Expression.not(Expression.eq("status", Short.valueOf("0")))).add(
									Expression.not(Expression.eq("status", Short.valueOf("12")))).add(
					Expression.eq("oaTblDocument", document)).addOrder(Order.desc("instanceLastModifyTime")).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * Overload keyed by document id that keeps only instances with status 4 or 5. This is the same
	 * status filter that updateSenderStatus and the "recent" lists use. The id is concatenated
	 * into the HQL text rather than bound.
	 */
	public List findByDocument(Integer docId) {
		log.debug("finding DocumentInstance instance by example");
		String queryString = "from DocumentInstance as model where " +
				"model.oaTblDocument.docId="+docId+
				" and (model.status=4 or model.status=5) "+
				" order by model.instanceLastModifyTime desc ";
		try {
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Changes senderStatus from 1 to 0 and stamps senderViewTime on the document's instances that
	 * have status 4 or 5. The "recent" lists count a document for its creator while one of its
	 * instances still has senderStatus 1. After this call the document stays in the sender's
	 * recent list only through the hasReply branch.
	 */
	public void updateSenderStatus(Integer docId){
		// The current time is formatted as yyyy-MM-dd HH:mm:ss and written into the HQL as a
		// quoted literal, not as a bound parameter.
		String curtime = FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date());
		String queryString = "update DocumentInstance as model set model.senderStatus=0 ,model.senderViewTime='"+curtime+"' where " +
				"model.oaTblDocument.docId="+docId+" and (model.status=4 or model.status=5) and model.senderStatus =1 ";
		try {
			Session session = getSession();
			Transaction tx = session.beginTransaction();
			// Unlike updateInstanceStatusByDocId, this method logs a failure and rethrows it.
			session.createQuery(queryString).executeUpdate();
			tx.commit();
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}
	
	public List findByStatus(Integer empId, String status) {
		log.debug("finding DocumentInstance instance by example");
		String queryString = "";
		if ("todo".equals(status)) {
			queryString = "from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.status<= 2 "
					+ "and model.oaTblDocument.docStatus != 0 "
					+ "order by model.instanceCreateTime desc";
		} else if ("done".equals(status)) {
			queryString = "from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.status>2 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4 "
					+ "and model.status!=12 "
					+ "and model.oaTblDocument.docStatus != 0 "
					+ "order by model.instanceCreateTime desc";
		} else if ("tag".equals(status)) {
			// "tag" returns distinct Document objects, not instances. It matches either the
			// employee's own instances with tagFlag 1 or 4 that are not archived as 2 or 4, or
			// docType 1 documents that the employee created with tagFlag 1 or 4 and docStatus 1.
			// empId is bound to the ? and also concatenated into the second branch.
			queryString = "select distinct(model.oaTblDocument) from DocumentInstance as model where " +
					"(model.empId = ? and (model.tagFlag =1 or model.tagFlag =4) and model.archiveStatus!=2 " +
					"and model.archiveStatus!=4 and model.oaTblDocument.docStatus != 0) or " +
					"(model.oaTblDocument.docType=1 and model.oaTblDocument.oaTblEmployee.empId=" + empId +
					"  and (model.oaTblDocument.tagFlag=1 or model.oaTblDocument.tagFlag=4) and model.oaTblDocument.docStatus=1)"+
					"order by model.oaTblDocument.docCreatTime desc";
		} else if ("public".equals(status)) {
			queryString = "from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag =3 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4 "
					+ "order by model.instanceCreateTime desc ";
		} else if ("file".equals(status)) {
			queryString = "select model.oaTblDocument from DocumentInstance as model where model.empId= ? "
					+ "and model.archiveStatus=4 "
					+ "and model.oaTblDocument.docStatus != 0 "
					+ "order by model.instanceCreateTime desc";
		}
		try {
			Query queryObject = getSession().createQuery(queryString);
			// Every branch puts its bound empId placeholder first, so index 0 is correct for all
			// five queries.
			queryObject.setParameter(0, empId);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Count counterpart of findByStatus using the same filters. It has no "tag" branch, so "tag"
	 * reaches createQuery with an empty string. It adds "recent", which counts distinct documents
	 * that the employee created and that still have a senderStatus 1 instance, plus documents
	 * where the employee's own instance has hasReply true; both branches require status 4 or 5.
	 */
	public int getTotalCountByStatus(Integer empId, String status) {
		log.debug("finding DocumentInstance instance by example");
		String queryString = "";
		if ("todo".equals(status)) {
			queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.status<= 2 "
					+ "and model.oaTblDocument.docStatus != 0";
		} else if ("done".equals(status)) {
			queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.status>2 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4 "
					+ "and model.status!=12 "
					+ "and model.oaTblDocument.docStatus != 0";
		} else if ("public".equals(status)) {
			queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag =3 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4"
					;
		} else if ("file".equals(status)) {
				queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
						+ "and model.archiveStatus=4 "
						+ " and model.oaTblDocument.docStatus != 0";
		} else if ("recent".equals(status)) {
			queryString = "select count(distinct(model.oaTblDocument)) from DocumentInstance as model "+
									" where ((model.oaTblDocument.oaTblEmployee.empId = ? and model.senderStatus=1) or" +
									"(model.empId="+empId+" and model.hasReply=true))" + 
									" and  (model.status=4 or model.status=5) " +
									" and model.oaTblDocument.docStatus != 0 ";
		}
		try {
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, empId);
			// count(*) comes back as a Number (a Long in Hibernate 3), which is narrowed with
			// intValue.
			int total = ((Number)queryObject.uniqueResult()).intValue();
			return total;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	public int getTotalCountByStatusForSearch(Integer empId, String status, String searchType, String searchValue) {
		log.debug("finding DocumentInstance instance by example");
		String queryString = "";
		boolean hasSearchValue = false;
		
		// searchType is spliced into the HQL as a property path, so it is checked first. A null or
		// empty value, or something like "title desc", throws IllegalArgumentException before any
		// query runs.
		if ("todo".equals(status) || "done".equals(status)) {
			checkPropertyName(searchType);
		}
		if ("todo".equals(status)) {
		    // search by sender name or by a document field
			if("empName".equals(searchType)) {
			    // "empName" is resolved against the creator's employee record, giving
			    // model.oaTblDocument.oaTblEmployee.empName like ?. Any other searchType is
			    // treated as a property of the document itself.
			    queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.oaTblDocument.docStatus != 0 " 
					+ "and model.status<= 2 " 
					+ "and model.oaTblDocument.oaTblEmployee." + searchType + " like ? ";
			}
			
			else {
			    queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.oaTblDocument.docStatus != 0 " 
					+ "and model.status<= 2 " 
					+ "and model.oaTblDocument." + searchType + " like ? ";
			}
			// Tells the binding step that a second ? exists and needs searchValue.
			hasSearchValue = true;
		}
		else if ("done".equals(status)) {
		    if("empName".equals(searchType)) {
		    	queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.oaTblDocument.docStatus != 0 "
					+ "and model.status>2 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4 "
					+ "and model.status!=12 "
					+ "and model.oaTblDocument.oaTblEmployee." + searchType + " like ? ";
			}
		    
		    else {
		    	queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.oaTblDocument.docStatus != 0 "
					+ "and model.status>2 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4 "
					+ "and model.status!=12 "
					+ "and model.oaTblDocument." + searchType + " like ? ";
		    }
		    hasSearchValue = true;
		}
		else if ("public".equals(status)) {
			queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag =3 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4 "
					;
		} 
		else if ("file".equals(status)) {
			queryString = "select count(*) from DocumentInstance as model where model.empId= ? "
					+ "and model.archiveStatus=4 "
					+ " and model.oaTblDocument.docStatus != 0";
		}
		
		try {
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, empId);
			if (hasSearchValue) {
				// Wraps the value for a substring match, so "plan" becomes "%plan%". Any % or _
				// inside searchValue still acts as a wildcard, and a null searchValue becomes the
				// text "%null%".
				queryObject.setParameter(1, "%" + searchValue + "%");
			}
			int total = ((Number)queryObject.uniqueResult()).intValue();
			return total;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Paged version of findByStatus, where intPage starts at 1. For example, intPage 3 with
	 * PageSize 10 gives setFirstResult(20) and setMaxResults(10), which is rows 21 to 30. It
	 * supports "recent" but has no "tag" branch.
	 */
	public List findByStatus(Integer empId, String status, int intPage, int PageSize) {
		log.debug("finding DocumentInstance instance by example");
		String queryString = "";
		if ("todo".equals(status)) {
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.tagFlag !=3 " +
					"and model.oaTblDocument.docStatus != 0 " +
					"and model.status<= 2 order by model.instanceCreateTime desc";
		} else if ("done".equals(status)) {
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.tagFlag !=3 " +
					"and model.oaTblDocument.docStatus != 0 " +
					"and model.status>2 "+
					"and model.archiveStatus!=2 and model.archiveStatus!=4 "+
					"and model.status!=12 "+
					"order by model.instanceCreateTime desc";
		}  else if ("public".equals(status)) {
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.tagFlag =3 " +
					"and model.archiveStatus!=2 and model.archiveStatus!=4 "+
					"order by model.instanceCreateTime desc ";
		} else if ("file".equals(status)) {
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.archiveStatus=4 "+
					"and model.oaTblDocument.docStatus != 0 " +
					"order by model.instanceCreateTime desc";
		}else if ("recent".equals(status)) {
			// "recent" returns distinct documents using the same matching as its count in
			// getTotalCountByStatus, ordered by the document's docLastReplyTime with the newest
			// first.
			queryString = "select distinct(model.oaTblDocument) from DocumentInstance as model "+
									" where ((model.oaTblDocument.oaTblEmployee.empId = ? and model.senderStatus=1) or" +
									"(model.empId="+empId+" and model.hasReply=true))" + 
									" and  (model.status=4 or model.status=5) "+ 
									" and model.oaTblDocument.docStatus != 0 "+
									" order by model.oaTblDocument.docLastReplyTime desc";
		}
		try {
			Query queryObject = getSession().createQuery(queryString).setFirstResult((intPage-1)*PageSize).setMaxResults(PageSize);
			queryObject.setParameter(0, empId);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Paged search whose filters and parameter binding mirror getTotalCountByStatusForSearch, so
	 * that method's result gives the total rows for these pages. The page offset is worked out as
	 * in findByStatus(Integer, String, int, int).
	 */
	public List findByStatusForSearch(Integer empId, String status, int intPage, int PageSize, String searchType, String searchValue) {
		log.debug("finding DocumentInstance instance by example");
		String queryString = "";
		boolean hasSearchValue = false;
		if ("todo".equals(status) || "done".equals(status)) {
			checkPropertyName(searchType);
		}
		if ("todo".equals(status)) {
if("empName".equals(searchType)) {
				
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.tagFlag !=3 " +
					"and model.oaTblDocument.docStatus != 0 " +
					"and model.status<= 2 " +
					"and model.oaTblDocument.oaTblEmployee." + searchType + " like ? " +
					"order by model.instanceCreateTime desc";
			}
			
			else {
				
				queryString = "from DocumentInstance as model where " +
				"model.empId= ? " +
				"and model.tagFlag !=3 " +
				"and model.oaTblDocument.docStatus != 0 " +
				"and model.status<= 2 " +
				"and model.oaTblDocument." + searchType + " like ? " +
				"order by model.instanceCreateTime desc";
				
			}
			hasSearchValue = true;
		} else if ("done".equals(status)) {
			if("empName".equals(searchType)) {
				
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.tagFlag !=3 " +
					"and  model.oaTblDocument.docStatus != 0 " +
					"and model.status>2 "+
					"and model.archiveStatus!=2 and model.archiveStatus!=4 "+
					"and model.status!=12 "+
					"and model.oaTblDocument.oaTblEmployee." + searchType + " like ? " +
					"order by model.instanceCreateTime desc";
			}
			
			else {
				
				queryString = "from DocumentInstance as model where " +
				"model.empId= ? " +
				"and model.tagFlag !=3 " +
				"and  model.oaTblDocument.docStatus != 0 " +
				"and model.status>2 "+
				"and model.archiveStatus!=2 and model.archiveStatus!=4 "+
				"and model.status!=12 "+
				"and model.oaTblDocument." + searchType + " like ? " +
				"order by model.instanceCreateTime desc";
				
			}
			hasSearchValue = true;

		}  else if ("public".equals(status)) {
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.tagFlag =3 " +
					"and model.archiveStatus!=2 and model.archiveStatus!=4 "+
					"order by model.instanceCreateTime desc ";
		} else if ("file".equals(status)) {
			queryString = "from DocumentInstance as model where " +
					"model.empId= ? " +
					"and model.archiveStatus=4 "+
					"and model.oaTblDocument.docStatus != 0 " +
					"order by model.instanceCreateTime desc";
		}
		try {
			Query queryObject = getSession().createQuery(queryString).setFirstResult((intPage-1)*PageSize).setMaxResults(PageSize);
			queryObject.setParameter(0, empId);
			if (hasSearchValue) {
				queryObject.setParameter(1, "%" + searchValue + "%");
			}
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Returns the first maxsize rows of a list with no offset. Its "done" filter has no status!=12
	 * term, and its "file" query has no order by, so the row order for "file" is whatever the
	 * database returns. "recent" matches the paged version, and "public" and "tag" have no branch.
	 */
	public List findByStatusLimit(Integer empId, String status, int maxsize) {
		log.debug("finding DocumentInstance instance by example");
		String queryString = "";
		if ("todo".equals(status)) {
			queryString = "from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.status<= 2 "
					+ "and model.oaTblDocument.docStatus != 0 "
					+ "order by model.instanceCreateTime desc";
		} else if ("done".equals(status)) {
			queryString = "from DocumentInstance as model where model.empId= ? "
					+ "and model.tagFlag !=3 "
					+ "and model.status>2 "
					+ "and model.archiveStatus!=2 and model.archiveStatus!=4 "
					+ "and model.oaTblDocument.docStatus != 0 "
					+ "order by model.instanceCreateTime desc";
		} else if ("file".equals(status)) {
			queryString = "from DocumentInstance as model where model.empId= ? "
					+ "and model.archiveStatus =4 "
					+ "and model.oaTblDocument.docStatus != 0";
		} else if ("recent".equals(status)) {
			queryString = "select distinct(model.oaTblDocument) from DocumentInstance as model "+
									" where ((model.oaTblDocument.oaTblEmployee.empId = ? and model.senderStatus=1) or" +
									"(model.empId="+empId+" and model.hasReply=true))" + 
									" and  (model.status=4 or model.status=5) " +
									" and model.oaTblDocument.docStatus != 0 "+
									" order by model.oaTblDocument.docLastReplyTime desc";
		}
		try {
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, empId);
			queryObject.setMaxResults(maxsize);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Binds yourEmpId to the instance owner and otherEmpId to the document creator, which selects
	 * documents created by the other employee that you hold an instance of. Only archiveStatus 0
	 * and non-public rows (tagFlag not 3) are returned. first is a raw row offset, not a page
	 * number.
	 */
	public List findAllOtherToYou( Integer otherEmpId,Integer yourEmpId, int first, int max ) {
		String hql = "from com.drasario.domain.DocumentInstance as model where model.empId = ? "+
		"and model.oaTblDocument.oaTblEmployee.empId =? and (model.oaTblDocument.docStatus != 0) "+
		"and model.status!=12"+
		"and (model.archiveStatus=0) "+
		"and model.tagFlag !=3 " +
		"order by instanceCreateTime desc";		
		Query queryObject = getSession().createQuery(hql);
		
		queryObject.setInteger( 0, yourEmpId );
		queryObject.setInteger( 1, otherEmpId );      					
		
		return queryObject.setFirstResult( first ).setMaxResults( max ).list();
	}

	/**
	 * Count counterpart with the same filters and binding order. The uniqueResult is cast to Long
	 * before intValue.
	 */
	public Integer findAllOtherToYouCount( Integer otherEmpId,Integer yourEmpId ) {
		String hql = "select count(*) from com.drasario.domain.DocumentInstance as model where model.empId = ? "+
		"and model.oaTblDocument.oaTblEmployee.empId =? and (model.oaTblDocument.docStatus != 0) "+
		"and model.status!=12"+
		"and (model.archiveStatus=0) "+
		"and model.tagFlag !=3 " +				
		"order by instanceCreateTime desc";	
		Query queryObject = getSession().createQuery(hql);
		
		queryObject.setInteger( 0, yourEmpId );
		queryObject.setInteger( 1, otherEmpId );      					
		
		return ( (Long) queryObject.uniqueResult() ).intValue();
	}

	/**
	 * Reverses the binding of findAllOtherToYou: otherEmpId owns the instance and yourEmpId
	 * created the document. It keeps only docStatus 1 or 4 and has no archiveStatus or status
	 * filter, so archived instances are included.
	 */
	public List findAllYouToOther( Integer otherEmpId, Integer yourEmpId, int first, int max ) {
		String hql = "from com.drasario.domain.DocumentInstance as model where model.empId = ? "+
		"and model.oaTblDocument.oaTblEmployee.empId =? and (model.oaTblDocument.docStatus=1 or model.oaTblDocument.docStatus=4) "+
		"and model.tagFlag !=3 " +		
		"order by instanceCreateTime desc";		
		Query queryObject = getSession().createQuery(hql);
		
		queryObject.setInteger( 0, otherEmpId );
		queryObject.setInteger( 1, yourEmpId );      					
		
		return queryObject.setFirstResult( first ).setMaxResults( max ).list();
	}

	/**
	 * Count counterpart of findAllYouToOther with the same binding order and filters.
	 */
	public Integer findAllYouToOtherCount( Integer otherEmpId, Integer yourEmpId ) {
		String hql = "select count(*) from com.drasario.domain.DocumentInstance as model where model.empId = ? "+
		"and model.oaTblDocument.oaTblEmployee.empId =? and (model.oaTblDocument.docStatus=1 or model.oaTblDocument.docStatus=4) "+
		"and model.tagFlag !=3 " +		
		"order by instanceCreateTime desc";	
		Query queryObject = getSession().createQuery(hql);
		
		queryObject.setInteger( 0, otherEmpId );
		queryObject.setInteger( 1, yourEmpId );      					
		
		return ( (Long) queryObject.uniqueResult() ).intValue();
	}

	/**
	 * Accepts a name only if it is non-empty and every character is either '.' or allowed by
	 * Character.isJavaIdentifierPart. For example, "title" and "oaTblEmployee.empName" pass, but
	 * "title desc" fails on the space. On failure it throws IllegalArgumentException with the
	 * rejected name in the message.
	 */
	private static void checkPropertyName(String name) {
		if (name == null || name.length() == 0) {
			throw new IllegalArgumentException("Invalid property name: " + name);
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c != '.' && !Character.isJavaIdentifierPart(c)) {
				throw new IllegalArgumentException("Invalid property name: " + name);
			}
		}
	}
}

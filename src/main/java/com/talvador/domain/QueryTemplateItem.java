/*
 * Represents one condition row of a query template and renders it as an HQL WHERE fragment through
 * toHQL. Each row carries its own connective, opening and closing bracket counts, the attribute
 * whose script forms the left side, the condition operator and the user's value. toHQL reads the
 * linked QueryTypeCondition and QueryAttribute. For the two department conditions it also creates
 * a DepartmentDAO and appends what JDBCUtil.parseSubDeptWhere returns for each department id.
 */
package com.talvador.domain;

import com.welvitor.common.util.JDBCUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.io.Serializable;
import java.util.List;

public class QueryTemplateItem implements Serializable {

  
	private  Integer itemId;
    /**
     * A value of 1 renders as and, and any other value as or. It must not be null, since toHQL
     * calls shortValue on it.
     */
    private  Short logicType;
    /**
     * 0 gives no bracket, 1 gives one bracket and any other value gives two; rightBracket follows
     * the same scheme.
     */
    private  Short leftBracket;
    private  QueryGroup group;
    private QueryAttribute attribute;
    private QueryTypeCondition condition;
    private String attributeValue;
    private String attributeText;
    private Short rightBracket;
    private Integer itemNo;
    private QueryTemplate template;

	public Integer getItemId() {
		return this.itemId;
	}
	
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
 	

	public Short getLogicType() {
		return this.logicType;
	}
	
	public void setLogicType(Short logicType) {
		this.logicType = logicType;
	}

	public Short getLeftBracket() {
		return this.leftBracket;
	}
	
	public void setLeftBracket(Short leftBracket) {
		this.leftBracket = leftBracket;
	}


	public Short getRightBracket() {
		return this.rightBracket;
	}
	
	public void setRightBracket(Short rightBracket) {
		this.rightBracket = rightBracket;
	}

	public Integer getItemNo() {
		return this.itemNo;
	}
	
	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}

	public QueryTemplate getTemplate() {
		return this.template;
	}
	
	public void setTemplate(QueryTemplate template) {
		this.template = template;
	}

	public QueryGroup getGroup() {
		return group;
	}

	public void setGroup(QueryGroup group) {
		this.group = group;
	}
	
	public QueryAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(QueryAttribute attribute) {
		this.attribute = attribute;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public QueryTypeCondition getCondition() {
		return condition;
	}

	public void setCondition(QueryTypeCondition condition) {
		this.condition = condition;
	}

	public String getAttributeText() {
		return attributeText;
	}

	public void setAttributeText(String attributeText) {
		this.attributeText = attributeText;
	}

	// doubles single quotes so the value stays inside its HQL string literal
	private static String escapeLiteral(String value){
		return value==null?null:value.replace("'", "''");
	}

	/**
	 * Example: logicType 1, leftBracket 1, condition like, script e.name, value O'Neil and
	 * rightBracket 1 give and ( e.name like '%O''Neil%'  ). A null connective, bracket, condition
	 * or attribute throws NullPointerException.
	 */
	public String toHQL(){
		String hql="";
		hql+=logicType.shortValue()==1?"and ":"or " ;
		hql+=(leftBracket.shortValue()==0?" ":(leftBracket.shortValue()==1?"( ":" (("));
		String conditonvalue=getCondition().getConditionValue();
		String actionscript=getAttribute().getAttributeScript();
		// equals is called on the constant, so an unmatched or null condition value falls through
		// to the final else branch.
		if("like".equals(conditonvalue)){
			hql+=actionscript+" ";
			hql+="like '%"+escapeLiteral(attributeValue)+"%' ";
		}
		else if("containssub".equals(conditonvalue)){
			 JDBCUtil jdbcutil= new JDBCUtil();
			 DepartmentDAO deptdao= new DepartmentDAO();
			 hql+="("+actionscript+"="+attributeValue+" ";
			 // attributeValue must parse as an integer here; otherwise Integer.valueOf throws
			 // NumberFormatException.
			 hql+=jdbcutil.parseSubDeptWhere(Integer.valueOf(attributeValue).intValue(), actionscript, deptdao)+")";
		}
		else if("deptcategory".equals(conditonvalue)){
			  JDBCUtil jdbcutil= new JDBCUtil();
			  DepartmentDAO deptdao= new DepartmentDAO();
			  String depthql="from com.drasario.domain.Department as dept where dept.category.categoryId=?";
			  // Loads every department whose category id equals attributeValue, which is passed as
			  // a bound parameter.
			  List<Department> deptlist=deptdao.getSession().createQuery(depthql).setParameter(0,Integer.valueOf(attributeValue)).list();
			  // Starts with a false term so that each department can be appended with or. An empty
			  // list leaves (1=2 ), which matches nothing.
			  hql+="(1=2 ";
			  for(Department dept:deptlist){
				hql+="or "  +actionscript+"="+dept.getDeptId()+" ";
				hql+= jdbcutil.parseSubDeptWhere(dept.getDeptId().intValue(), actionscript, deptdao);
				}
			 hql+=")";
		}
		else{
			hql+=actionscript+" ";
			// The condition value is used directly as the operator; for example, = with value A1
			// and script e.code gives e.code ='A1'.
			hql+=conditonvalue+"'"+escapeLiteral(attributeValue)+"'";
		}
		
		// The leading space keeps the closing brackets apart from the value just written.
		hql+=(rightBracket.shortValue()==0?" ":( rightBracket.shortValue()==1?" )":" ))"));
		return hql;
	}
}

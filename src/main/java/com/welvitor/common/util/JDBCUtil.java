/*
 * Walks the department tree through DepartmentDAO and builds text from department ids: either an
 * OR chain covering all descendants, or a comma-delimited path of ancestors.
 */
package com.welvitor.common.util;

import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.util.List;

public class JDBCUtil {
	public String parseSubDeptWhere(int parentId, String objStr, DepartmentDAO deptdao){
		String subDeptWhereStr="";
		String hql="from com.drasario.domain.Department as dept "+
				"where dept.parentId="+parentId+" order by dept.deptCode";
		List<Department> subDepts=deptdao.queryByHQL(hql);
		for(Department subdept:subDepts){
			// Depth first: each child is followed by its own descendants. The result starts with "
			// or " and is empty when there are no children. Example: children 5 and 6 give " or
			// x=5 or x=6".
			subDeptWhereStr+=" or "+objStr+"="+subdept.getDeptId();
			subDeptWhereStr+=parseSubDeptWhere(subdept.getDeptId(), objStr, deptdao);
		}
		return subDeptWhereStr;
	}
	
	public String getDeptPath(int deptId, DepartmentDAO deptdao){
		String deptPath=","+deptId+",";
		Department dept=deptdao.findById(deptId);
		if(dept.getParentId()!=0){
			// Example: department 7 under root department 3 gives ",7," + ",3," + "," = ",7,,3,,".
			deptPath+=getDeptPath(dept.getParentId(), deptdao)+",";
		}
		return deptPath;
	}
}

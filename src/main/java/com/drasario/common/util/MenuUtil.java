/*
 * Groups menu codes by their two-character prefix: each group becomes a list that starts with the
 * prefix followed by every code sharing it, and all groups are printed.
 */
package com.drasario.common.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MenuUtil {
	public static void main(String[] args) {
		String functions = "0101,0201,0301,0102,0203,0104,";
		// The HashSet removes duplicate prefixes, so the order of the groups is unspecified.
		Set set = new HashSet();
		// split drops the trailing empty string left by the final comma, so each element here has
		// at least two characters.
		String[] menus = functions.split(",");
		for (int i = 0; i < menus.length; i++) {
			System.out.println(menus[i].substring(0, 2));
			set.add(menus[i].substring(0, 2));
		}
		List menulist = new ArrayList();
		Iterator iter1 = set.iterator();
		while(iter1.hasNext()){
			List list = new ArrayList();
			String mainmenu = (String)iter1.next();
			list.add(mainmenu);
			for(int j=0;j<menus.length;j++){
				if(menus[j].substring(0,2).equals(mainmenu)){
					list.add(menus[j]);
				}
			}
			menulist.add(list);
			
		}
		
		Iterator iter = menulist.iterator();
		while(iter.hasNext()){
			List elment = (List)iter.next();
			Iterator iterator = elment.iterator();
			while(iterator.hasNext()){
				String element = (String)iterator.next();
				System.out.println(element);
			}
		}

	}
}

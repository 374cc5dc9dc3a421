/*
 * Tracks logged-in employees in one concurrent map, keyed by employee id and shared through a
 * lazily created singleton. A login stores the session id and access time and replaces any earlier
 * entry for the same employee, so only that employee's latest session counts as valid. Logout and
 * session-based removal delete an entry only where its stored session id matches.
 */
package com.welvitor.common.components.onlineuser;

import com.drasario.domain.Employee;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

public class OnlineUserManager {
	private static OnlineUserManager singleton = null;

	private OnlineUserManager() {
	}

	// 提供全局访问点
	public synchronized static OnlineUserManager getInstance() {
		// The method is synchronized, so the null check and the creation happen as one step and
		// concurrent first calls share one instance.
		if (singleton == null) {
			singleton = new OnlineUserManager();
		}
		return singleton;
	}

	private Map<Integer, OnlineUser> userMap = new ConcurrentHashMap<Integer, OnlineUser>();

	public Map<Integer, OnlineUser> getAllUser() {
		// Returns the live map rather than a copy, so callers see later logins and removals and
		// can change it directly.
		return userMap;
	}

	public int getOnlineCount() {
		return userMap.size();
	}

	public void addUserForLogin(HttpSession session, Employee emp) {
		String sessionID = session.getId();
		OnlineUser onlineuser = new OnlineUser();
		onlineuser.setSessionId(sessionID);
		onlineuser.setLastAccessTime(System.currentTimeMillis());
		onlineuser.setEmployee(emp);
		// Example: employee 7 logs in with session A, then with session B, and the map ends as 7
		// mapped to B. After that, isValidUser with session A returns false, and
		// removeUserForLogout(7, "A") leaves the entry in place.
		if (userMap.containsKey(emp.getEmpId())) {
			userMap.remove(emp.getEmpId());
		}
		userMap.put(emp.getEmpId(), onlineuser);
	}

	public boolean isUserOnline(Integer empId) {
		if (userMap.containsKey(empId)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isValidUser(HttpSession session, Employee emp) {
		if (userMap.containsKey(emp.getEmpId())) {
			String sessionID = session.getId();
			if (sessionID.equals(userMap.get(emp.getEmpId()).getSessionId())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void removeUserForLogout(Integer empId, String sessionId) {
		if (userMap.containsKey(empId)) {
			// Matching the session id stops a logout from an older, replaced session from evicting
			// the newer login.
			if (sessionId
					.equals(userMap.get(empId).getSessionId()) == true) {
				userMap.remove(empId);
			}
		}
	}

	public void removeUserForException(String sessionId, String ip) {
		Set<Integer> keyset = userMap.keySet();
		Iterator<Integer> iter = keyset.iterator();
		while (iter.hasNext()) {
			Integer empId = iter.next();
			OnlineUser element = userMap.get(empId);
			if (element.getSessionId().equals(sessionId)) {
				// Removing through the key-set iterator deletes the map entry, and
				// ConcurrentHashMap iterators allow this without ConcurrentModificationException.
				// Every entry holding this session id is removed, not just the first.
				iter.remove();
			}
		}

	}

	public boolean checkSessionId(HttpSession session) {
		Set<Integer> keyset = userMap.keySet();
		Iterator<Integer> iter = keyset.iterator();
		while (iter.hasNext()) {
			Integer empId = iter.next();
			OnlineUser element = userMap.get(empId);
			// Linear scan over all entries that stops at the first employee whose stored session
			// id equals this session's id.
			if (element.getSessionId().equals(session.getId())) {
				return true;
			}
		}
		return false;
	}

}

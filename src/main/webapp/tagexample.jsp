<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="oa" uri="/WEB-INF/oa.tld" %>
<html>
<head><title>OA</title></head>
<body>
<%-- tagexample.jsp?groupid=2&pageno=1&countperpage=10&totalcount=25 (i18n=1: the pager with the session bundle's labels) --%>
<form name="pageform" action="tagexample.jsp">
	<p><oa:datadic name="itemId" id="itemId" style="width:100px" groupid="${empty param.groupid ? 1 : param.groupid}"/></p>
	<input type="hidden" name="totalcount" value="${param.totalcount + 0}">
<% if (request.getParameter("i18n") == null) { %>
	<p><oa:pageation pageno="${param.pageno}" countperpage="${param.countperpage}" totalcount="${param.totalcount}"/></p>
<% } else { %>
	<input type="hidden" name="i18n" value="1">
	<p><oa:pageationI18N pageno="${param.pageno}" countperpage="${param.countperpage}" totalcount="${param.totalcount}" bundle="${sessionScope.bundle}"/></p>
<% } %>
</form>
</body>
</html>

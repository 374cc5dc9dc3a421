<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>OA</title></head>
<body>
<p>${sessionScope.session_employee.empName}</p>
<p>${sessionScope.lastLoginTime} ${sessionScope.lastLoginIp}</p>
</body>
</html>

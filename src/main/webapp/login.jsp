<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>OA</title></head>
<body>
<form method="post" action="login.do">
	<p>${requestScope.validuser}</p>
	<p>用户名 / User: <input type="text" name="loginId" value="${requestScope.loginId}"></p>
	<p>密码 / Password: <input type="password" name="password"></p>
	<p><select name="lang"><option value="zh_CN">中文</option><option value="en">English</option></select></p>
	<p><input type="submit" value="登录 / Login"></p>
</form>
</body>
</html>

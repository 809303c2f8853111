<%@ taglib uri="http://cj.com/toolbar" prefix="tb" %>
<html>
<head><title>Toolbar example</title></head>
<body>
<tb:toolbar id="main">
	<tb:element title="Save" accessKey="a" onClickFunction="alert('Saved');"/>
	<tb:element title="Home" onClickLink="index.jsp"/>
	<tb:element title="Help" tooltip="Shows the help"/>
</tb:toolbar>
<tb:toolbar id="side" orientation="vertical" style="width:100px">
	<tb:element title="Up"/>
	<tb:element title="Down"/>
</tb:toolbar>
</body>
</html>

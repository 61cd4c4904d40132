<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="dds" uri="/WEB-INF/dds.tld" %>
<%-- The chapter titles of a document and its chapters as XML, through the JSP tags of 063_taglib. ?doc= and ?style= name the document
     and the stylesheet; by default those of the sample that the web app loads at start (src/main/ant/example.xml,
     see LoadDataListener). The tags run as the user logged in through UserService in the same HTTP session. --%>
<html>
<head><title>Guide</title></head>
<body>
<dds:session>
  <dds:xquery contextNodeURI="${empty param.doc ? 'dds://store=main/DATA/books/Collection/en/guides/intro.xml' : param.doc}">exists(//chapter)</dds:xquery>
  <dds:choose>
    <dds:when>
      <p>Chapters:</p>
      <dds:transform uri="${empty param.doc ? 'dds://store=main/DATA/books/Collection/en/guides/intro.xml' : param.doc}"
                     styleURI="${empty param.style ? 'dds://store=main/DATA/books/Collection/en/style/titles.xsl' : param.style}"/>
      <dds:xquery contextNodeURI="${empty param.doc ? 'dds://store=main/DATA/books/Collection/en/guides/intro.xml' : param.doc}">//chapter</dds:xquery>
      <pre><dds:forEach><dds:toString/>
</dds:forEach></pre>
    </dds:when>
    <dds:otherwise>
      <p>The document has no chapters.</p>
    </dds:otherwise>
  </dds:choose>
</dds:session>
</body>
</html>

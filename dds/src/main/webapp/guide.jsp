<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="dds" uri="/WEB-INF/dds.tld" %>
<%-- The chapter titles of a document, through the JSP tags of 063_taglib. ?doc= and ?style= name the document
     and the stylesheet; by default those that src/main/ant/example.xml loads. --%>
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
    </dds:when>
    <dds:otherwise>
      <p>The document has no chapters.</p>
    </dds:otherwise>
  </dds:choose>
</dds:session>
</body>
</html>

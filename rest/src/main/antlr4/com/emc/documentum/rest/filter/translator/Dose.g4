/*
 * The filter= expression language of the REST collections, translated to a DQL where clause by
 * DqlTranslationListener (045_filter). Rule and label names follow DoseListener.
 *
 * Example: r_object_type = 'dm_document' and (starts-with(object_name, 'ab') or r_content_size > 10)
 */
grammar Dose;

searchExpression
    : orExpression EOF
    ;

orExpression
    : andExpression (OR andExpression)*
    ;

andExpression
    : booleanTerm (AND booleanTerm)*
    ;

booleanTerm
    : NOT booleanTest                                  # negativeBooleanTerm
    | booleanTest                                      # positiveBooleanTerm
    ;

booleanTest
    : LPAREN orExpression RPAREN                       # parenthesisBooleanTest
    | predicate                                        # predicateBooleanTest
    ;

predicate
    : functionComparisonPredicate
    | functionPredicate
    | valueListComparisonPredicate
    | literalComparisonPredicate
    ;

literalComparisonPredicate
    : attributeName OPERATOR literal
    ;

valueListComparisonPredicate
    : attributeName OPERATOR valueList
    ;

attributeName
    : IDENTIFIER (DOT IDENTIFIER)*
    ;

// e.g. starts-with(object_name, 'ab'), or with a scalar function first: starts-with(upper(object_name), 'AB')
functionPredicate
    : functionId LPAREN (functionLiteral (COMMA parameter)* | parameterList) RPAREN
    ;

functionId
    : IDENTIFIER
    ;

parameterList
    : parameter (COMMA parameter)*
    ;

parameter
    : literal
    | attributeName
    ;

// e.g. upper(object_name) = 'ABC'
functionComparisonPredicate
    : functionLiteral OPERATOR literal
    ;

functionLiteral
    : functionId LPAREN parameterList RPAREN
    ;

valueList
    : LPAREN literal (COMMA literal)* RPAREN
    ;

literal
    : datetimeLiteral
    | stringLiteral
    | booleanLiteral
    | signedNumericLiteral
    ;

booleanLiteral
    : TRUE
    | FALSE
    ;

datetimeLiteral
    : APOSTROPHE_QUOTED_DATE_TIME
    | DOUBLE_QUOTED_DATE_TIME
    | APOSTROPHE_QUOTED_DATE
    | DOUBLE_QUOTED_DATE
    ;

signedNumericLiteral
    : sign? unsignedNumericLiteral
    ;

sign
    : PLUS
    | MINUS
    ;

unsignedNumericLiteral
    : DECIMAL
    | INTEGER
    ;

stringLiteral
    : APOSTROPHE_QUOTED_STRING
    | QUOTED_STRING
    ;

AND : [aA] [nN] [dD] ;
OR  : [oO] [rR] ;
NOT : [nN] [oO] [tT] ;
TRUE : [tT] [rR] [uU] [eE] ;
FALSE : [fF] [aA] [lL] [sS] [eE] ;

OPERATOR : '=' | '!=' | '<>' | '<' | '<=' | '>' | '>=' ;

LPAREN : '(' ;
RPAREN : ')' ;
COMMA : ',' ;
DOT : '.' ;
PLUS : '+' ;
MINUS : '-' ;

// ISO 8601 dates and date-times in quotes; the token text keeps only what is inside the quotes.
APOSTROPHE_QUOTED_DATE_TIME : '\'' DATE 'T' TIME '\'' { setText(getText().substring(1, getText().length() - 1)); } ;
DOUBLE_QUOTED_DATE_TIME : '"' DATE 'T' TIME '"' { setText(getText().substring(1, getText().length() - 1)); } ;
APOSTROPHE_QUOTED_DATE : '\'' DATE '\'' { setText(getText().substring(1, getText().length() - 1)); } ;
DOUBLE_QUOTED_DATE : '"' DATE '"' { setText(getText().substring(1, getText().length() - 1)); } ;

// Strings: a quote inside is written twice ('O''Brien'); the token text is the unquoted value.
APOSTROPHE_QUOTED_STRING : '\'' ( ~'\'' | '\'\'' )* '\'' { setText(getText().substring(1, getText().length() - 1).replace("''", "'")); } ;
QUOTED_STRING : '"' ( ~'"' | '""' )* '"' { setText(getText().substring(1, getText().length() - 1).replace("\"\"", "\"")); } ;

DECIMAL : DIGIT+ '.' DIGIT* | '.' DIGIT+ ;
INTEGER : DIGIT+ ;

// Attribute and function names; a hyphen may join words, as in starts-with.
IDENTIFIER : LETTER (LETTER | DIGIT | '_')* ('-' LETTER (LETTER | DIGIT | '_')*)* ;

WS : [ \t\r\n]+ -> skip ;

fragment DATE : DIGIT DIGIT DIGIT DIGIT '-' DIGIT DIGIT '-' DIGIT DIGIT ;
fragment TIME : DIGIT DIGIT ':' DIGIT DIGIT (':' DIGIT DIGIT ('.' DIGIT+)?)? ZONE? ;
fragment ZONE : 'Z' | ('+' | '-') DIGIT DIGIT (':'? DIGIT DIGIT)? ;
fragment DIGIT : [0-9] ;
fragment LETTER : [a-zA-Z_] ;

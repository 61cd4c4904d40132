package com.emc.documentum.services.documentviewer.df;

import com.documentum.fc.common.DfException;

/**
 * Each comment stores its own page width and height next to its x and y position. Every getter has
 * a matching setter, and all of them can throw DfException.
 */
public interface IViewerCommentAspect
{

   /**
    * Get the page number of the comment
    * @return The page number
    * @throws DfException
    */
   int getPageNumber() throws DfException;
   
   /**
    * Set the page number for the comment
    * @param pageNum The page number
    * @throws DfException
    */
   void setPageNumber(int pageNum) throws DfException;
   
   /**
    * Get the x-position of the comment on the page
    * @return The x pos
    * @throws DfException
    */
   int getXPos() throws DfException;
   
   /**
    * Set the x-position of the comment on the page
    * @param val The x pos
    * @throws DfException
    */
   void setXPos(int val) throws DfException;
   
   /**
    * Get the y-position of the comment on the page
    * @return The y pos
    * @throws DfException
    */
   int getYPos() throws DfException;
   
   /**
    *  Set the y-position of the comment on the page
    * @param val The y pos
    * @throws DfException
    */
   void setYPos(int val) throws DfException;
   
   /**
    * Get the height of the page
    * @return The page height
    * @throws DfException
    */
   int getPageHeight() throws DfException;
   
   /**
    * Set the height of the page
    * @param val The page height
    * @throws DfException
    */
   void setPageHeight(int val) throws DfException;
   
   /**
    * Get the width of the page
    * @return The page width
    * @throws DfException
    */
   int getPageWidth() throws DfException;
   
   /**
    * Set the width of the page
    * @param val The page width
    * @throws DfException
    */
   void setPageWidth(int val) throws DfException;
   
   /**
    * Get the color code of the comment
    * @return The color code
    * @throws DfException
    */
   int getCommentColorCode() throws DfException;
   
   /**
    * Set the color code for the comment
    * @param code The color code
    * @throws DfException
    */
   void setCommentColorCode(int code) throws DfException;
   
   /**
    * Get the number for the comment
    * @return The comment number
    * @throws DfException
    */
   int getCommentNumber() throws DfException;
   
   /**
    * Set the number for the comment
    * @param num The comment number
    * @throws DfException
    */
   void setCommentNumber(int num) throws DfException;
}

/*
 * Holds one child entry of a group: content type and subtype, content id, name, thumbnail, id,
 * page action, handle, page content URL and a sort position. Every member is a plain accessor with
 * no checks or derived values.
 */
package com.solrovia.model;

public class GroupChild {
	 private ContentType contentType;
	   private ContentSubType subType;
	   /**
	    * An Integer, so it reads null until set. contentId and id are stored separately, and
	    * nothing here links them.
	    */
	   private Integer contentId;
	   private String name;
	   private String thumb;
	   private Integer id;
	   private PageAction pageAction;
	   private String handle;
	   private String pageContentUrl;
	   /**
	    * A primitive int, so an entry that never had setOrder called reads 0, the same as any
	    * entry set to 0.
	    */
	   private int order;

	  public Integer getContentId()
	  {
	    return this.contentId;
	  }

	  public ContentType getContentType() {
	    return this.contentType;
	  }

	  public String getHandle() {
	    return this.handle;
	  }

	  public Integer getId() {
	    return this.id;
	  }

	  public String getName() {
	    return this.name;
	  }

	  public int getOrder() {
	    return this.order;
	  }

	  public PageAction getPageAction() {
	    return this.pageAction;
	  }

	  public String getPageContentUrl() {
	    return this.pageContentUrl;
	  }

	  public ContentSubType getSubType() {
	    return this.subType;
	  }

	  public String getThumb() {
	    return this.thumb;
	  }

	  public void setContentId(Integer contentId) {
	    this.contentId = contentId;
	  }

	  public void setContentType(ContentType contentType) {
	    this.contentType = contentType;
	  }

	  public void setHandle(String handle) {
	    this.handle = handle;
	  }

	  public void setId(Integer id) {
	    this.id = id;
	  }

	  public void setName(String name) {
	    this.name = name;
	  }

	  public void setOrder(int order) {
	    this.order = order;
	  }

	  public void setPageAction(PageAction pageAction) {
	    this.pageAction = pageAction;
	  }

	  public void setPageContentUrl(String pageContentUrl) {
	    this.pageContentUrl = pageContentUrl;
	  }

	  public void setSubType(ContentSubType subType) {
	    this.subType = subType;
	  }

	  public void setThumb(String thumb) {
	    this.thumb = thumb;
	  }
}

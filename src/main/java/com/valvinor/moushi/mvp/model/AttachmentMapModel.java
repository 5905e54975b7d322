package com.valvinor.moushi.mvp.model;

/**
 * Attachments by type sent with a new site; a new site has none.
 */
public class AttachmentMapModel extends BaseModel {
}

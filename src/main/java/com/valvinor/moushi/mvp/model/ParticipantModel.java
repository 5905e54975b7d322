package com.valvinor.moushi.mvp.model;

/**
 * A participant of a new site; an imported album has none.
 */
public class ParticipantModel extends BaseModel {
}

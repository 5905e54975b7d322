package com.valvinor.moushi.mvp.model;

import java.io.Serializable;

/**
 * Base of every model; models are passed in Intents and sent as JSON bodies.
 */
public abstract class BaseModel implements Serializable {
}

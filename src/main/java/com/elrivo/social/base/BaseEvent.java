package com.elrivo.social.base;

/**
 * An event handed to a screen's onEvent.
 */
public class BaseEvent {
}

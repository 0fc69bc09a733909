/*
 * An empty model type, used in this code as ProfileUpdatedEvent's payload.
 */
package com.renbera.general.api.model;

public class EndUser {
}

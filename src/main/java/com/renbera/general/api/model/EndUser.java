package com.renbera.general.api.model;

/**
 * The profile of the user of the app.
 */
public class EndUser {
}

package com.renbera.modules.listing.model;

/**
 * The listing the user is looking at.
 */
public class ListingInfo {
}

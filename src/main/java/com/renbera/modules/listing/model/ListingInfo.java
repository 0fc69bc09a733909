/*
 * Declares an empty listing model type with no fields or methods.
 */
package com.renbera.modules.listing.model;

public class ListingInfo {
}

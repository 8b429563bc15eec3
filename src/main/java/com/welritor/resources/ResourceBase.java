/*
 * Declares a final class with no fields or methods, so it carries no state and no behaviour of its
 * own.
 */
package com.welritor.resources;

public final class ResourceBase {
}

/*
 * Empty package-private class with no members or behavior of its own.
 */
package com.zentator.qz.listeners;

class PlaceholderBase {
}

/*
 * Declares a package-private class with no fields or methods.
 */
package msd.n2g.n3g.service;

class EmptyMarker {
}

/*
 * Declares an empty package-private type with no fields or methods.
 */
package black.caller.id.dialer.ios.iphone;

class EmptyPlaceholder {
}

// Stand-in for an ad SDK type that the app's ad client only names.
package x2;

public interface g_2 {
}

// Stand-in for the ad SDK's wrapped-object type, which the app's ad client only names.
package z3;

public interface a_2 {
}

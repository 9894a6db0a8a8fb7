// Stand-in for the ad SDK's load error.
package u2;

public class i_2 extends a_2 {
    public i_2(int code, String message) {
        super(code, message);
    }
}

// Stand-in for the ads SDK's ad error (shrunk name).
package v1;

public class a_2 {
}

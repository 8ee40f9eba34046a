// Stand-in for the ads SDK's load error (shrunk name), an ad error.
package v1;

public class k_2 extends a_2 {
}

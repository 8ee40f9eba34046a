// Stand-in for the ads SDK's initialisation status (shrunk name).
package a2;

public class a_2 {
}

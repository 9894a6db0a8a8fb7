/*
 * One public array holding a single int; its element remains writable.
 */
package app.ads;

public final class LayoutIds
{
	public final static int[] layoutIds =
	{
		2130903210
	};
}

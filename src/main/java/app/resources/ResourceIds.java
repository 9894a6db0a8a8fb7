/*
 * Two compile-time int constants, which are inlined into each class that reads them.
 */
package app.resources;

/**
 * RESOURCE IDs (2 entries).
 */
public final class ResourceIds
{
	public static final int firstDimenId = 2131165274;
	
	public static final int secondDimenId = 2131165275;
}

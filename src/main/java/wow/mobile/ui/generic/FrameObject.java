/*
 * Container marker adding nothing to DisplayContainerObject; TopFrameObject and the
 * WorkspaceObject modal frame build on it.
 */
package wow.mobile.ui.generic;

public interface FrameObject extends DisplayContainerObject
{
}

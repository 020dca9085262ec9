package unnamed;

/**
 * Class with no members, usable only as a type or as a distinct instance.
 */
public class EmptyMarker {
}

package spirits;

/**
 * Anything SpiritIcon can show: a battle spirit or a listed pet, by its icon URL.
 */
public interface Spirit {
    String getIconUrl();
}

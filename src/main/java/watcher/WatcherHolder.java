package watcher;

import app.model2.PetPart;
import app.model2.PetProfile;
import app.ui.CombatView;

import com.zaltanix.core.app.ui.view.WatcherLayout;

/**
 * One team's column of the battle watcher: a cell per spirit, the active one selected.
 */
public final class WatcherHolder {
    public final WatcherLayout layout;

    public WatcherHolder(WatcherLayout layout) {
        this.layout = layout;
    }

    public final void bind(PetProfile team) {
        update(team.cursor, team.parts);
    }

    /**
     * Cells past the team's size are hidden; the cell at cursor is selected.
     */
    public final void update(int cursor, PetPart[] parts) {
        CombatView[] cells = layout.cells;
        for (int i = 0; i < cells.length; i++) {
            cells[i].setCombatSpirit(i < parts.length ? parts[i] : null);
            cells[i].setSelected(i == cursor);
        }
    }
}

/*
 * Holds one pedigree node: its id, its sire and dam ids, a list of further routes and the
 * calculator that created it; toString shows only the id.
 */
package app.animal;

import java.util.ArrayList;

/**
 * A node of the pedigree path structure; ancestors collects the following routes.
 */
public final class Route {

    int id;
    int sireId;
    int damId;
    ArrayList ancestors;
    private PedigreeCalculator pc;

    //--------------------------------------------------------
    public Route(PedigreeCalculator pedigreeCalculator) {
        this.pc = pedigreeCalculator;
        this.ancestors = new ArrayList(1);
    }

    //--------------------------------------------------------
    @Override
    public final String toString() {
        return String.valueOf(this.id);
    }

    //--------------------------------------------------------
    public final Route copy() {
        // Only the three ids and the calculator carry over; the copy gets its own empty ancestors
        // list from the constructor.
        Route route = new Route(this.pc);
        route.id = this.id;
        route.sireId = this.sireId;
        route.damId = this.damId;
        return route;
    }
}

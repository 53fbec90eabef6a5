package app.animal;

import java.util.ArrayList;

/**
 * A node of the pedigree path structure; children collects the following routes.
 */
public final class Route {

    int id;
    int generation;
    int position;
    ArrayList children;
    private PedigreeCalculator pc;

    //--------------------------------------------------------
    public Route(PedigreeCalculator pedigreeCalculator) {
        this.pc = pedigreeCalculator;
        this.children = new ArrayList(1);
    }

    //--------------------------------------------------------
    @Override
    public final String toString() {
        return String.valueOf(this.id);
    }

    //--------------------------------------------------------
    public final Route copy() {
        Route route = new Route(this.pc);
        route.id = this.id;
        route.generation = this.generation;
        route.position = this.position;
        return route;
    }
}

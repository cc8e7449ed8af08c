/*
 * Keeps per-type free lists of floating score symbols and moves the active ones each frame. The
 * add methods take a symbol from its free list, call setup with the amount and position, and
 * append it to the world's label list; they build a new symbol only when that list is empty.
 * update walks a snapshot of the label list. Labels inside the bounds run their Action and move,
 * while labels outside go back to the free list of their type and are removed in one batch at the
 * end. setBounds must run before update gives useful results, since maxX and maxY start at 0.
 */
package com.ralvanex.android.game.logimix.entity;

import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.core.entity.action.Action;
import com.ralvanex.android.game.logimix.core.entity.symbol.CoinSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.DiamondSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyGainSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyLostSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.XpSymbol;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

/**
 * Recycles floating symbol labels and moves the active ones
 */

public class EntityPool {
    /**
     * Free lists per symbol type hold only idle symbols. A list can grow past its starting size,
     * because symbols built on demand are also returned here when they leave the bounds.
     */
    private ArrayList energyLostPool = new ArrayList();
    private ArrayList energyGainPool = new ArrayList();
    private ArrayList diamondPool = new ArrayList();
    private ArrayList coinPool = new ArrayList();
    private ArrayList xpPool = new ArrayList();

    /**
     * Scratch list of labels found out of range during one update pass; it is emptied after each
     * pass.
     */
    ArrayList expired = new ArrayList();
    private ArrayList entities;
    private World board;

    /**
     * minX is never changed, so the left limit stays at x = 0; maxX and maxY come from setBounds.
     */
    private int minX = 0;
    private int maxX = 0;
    private int minY = 0;
    private int maxY = 0;

    /**
     * @param parent Reference to parent game world
     */
    public EntityPool(World parent) {
        board = parent;
        // Active labels live in the list obtained from the world's getLabels().
        entities = parent.getLabels();
        createPools();
    }

    /**
     * Create pools of each symbol type
     */
    private void createPools() {
        // Prefills 10 energy-lost symbols, 5 energy-gain symbols and 2 each of diamond, coin and
        // XP symbols; these counts only set how many adds are served before new objects must be
        // built.
        for (int i = 0; i < 10; i++) {
            energyLostPool.add(new EnergyLostSymbol(0, 0, 0));
        }

        for (int i = 0; i < 5; i++) {
            energyGainPool.add(new EnergyGainSymbol(0, 0, 0));
        }

        for (int i = 0; i < 2; i++) {
            diamondPool.add(new DiamondSymbol(0, 0, 0));
            coinPool.add(new CoinSymbol(0, 0, 0));
            xpPool.add(new XpSymbol(0, 0, 0));
        }
    }

    /**
     * Update items based on current entity behavior
     */
    public void update(double timeDelta) {
        FloatingLabel item;

        // Iterating a snapshot lets the live label list change during the pass without disturbing
        // the loop; removals wait until after it.
        ArrayList copy = new ArrayList();
        copy.addAll(board.getLabels());

        for (Object value : copy) {
            item = (FloatingLabel) value;

            // A label leaves play when its y is below scoreSymbolSize, its y is past maxY, its x
            // is past maxX, or its x is below 0. With bounds 800 by 1200 and scoreSymbolSize 40, a
            // label at (400, 30) expires while one at (400, 500) keeps moving.
            if (item.position.y < DimensConfig.scoreSymbolSize
                    || item.position.x > maxX || item.position.x < minX
                    || item.position.y > maxY) {
                expired.add(item);

                // Each expired label goes back to the pool of the first type it matches; a label
                // of none of these types is still removed but not kept.
                if (item instanceof EnergyLostSymbol) {
                    energyLostPool.add(item);
                } else if (item instanceof EnergyGainSymbol) {
                    energyGainPool.add(item);
                } else if (item instanceof DiamondSymbol) {
                    diamondPool.add(item);
                } else if (item instanceof CoinSymbol) {
                    coinPool.add(item);
                } else if (item instanceof XpSymbol) {
                    xpPool.add(item);
                }
            } else {
                //update item
                Action behavior = item.getBehavior();
                // The Action updates first, then the label moves by timeDelta, and updatePosition
                // runs last so drawing uses the position after the move.
                behavior.update(timeDelta, board);

                item.move(timeDelta);
                item.updatePosition();
            }
        }

        if (expired.size() > 0) {
            entities.removeAll(expired);
            expired.clear();
        }
    }

    public void addEnergyLost(double amount, double xIn, double yIn) {
        // A zero energy loss shows no label; the other add methods have no such check.
        if (amount == 0) {
            return;
        }

        if (energyLostPool.size() > 0) {
            // Takes the head of the pool and reinitializes it with setup, then removes it from the
            // pool and adds it to the active list.
            FloatingLabel item = (FloatingLabel) energyLostPool.get(0);
            item.setup(amount, xIn, yIn);
            energyLostPool.remove(0);
            entities.add(item);
        } else {
            entities.add(new EnergyLostSymbol(amount, xIn, yIn));
        }
    }

    public void addEnergyGain(double amount, double xIn, double yIn) {
        if (energyGainPool.size() > 0) {
            FloatingLabel item = (FloatingLabel) energyGainPool.get(0);
            item.setup(amount, xIn, yIn);
            energyGainPool.remove(0);
            entities.add(item);
        } else {
            entities.add(new EnergyGainSymbol(amount, xIn, yIn));
        }
    }

    public void addDiamond(int amount, double xIn, double yIn) {
        if (diamondPool.size() > 0) {
            FloatingLabel item = (FloatingLabel) diamondPool.get(0);
            item.setup(amount, xIn, yIn);
            diamondPool.remove(0);
            entities.add(item);
        } else {
            entities.add(new DiamondSymbol(amount, xIn, yIn));
        }
    }

    public void addCoin(int amount, double xIn, double yIn) {
        if (coinPool.size() > 0) {
            FloatingLabel item = (FloatingLabel) coinPool.get(0);
            item.setup(amount, xIn, yIn);
            coinPool.remove(0);
            entities.add(item);
        } else {
            entities.add(new CoinSymbol(amount, xIn, yIn));
        }
    }

    public void addXp(int amount, double xIn, double yIn) {
        if (xpPool.size() > 0) {
            FloatingLabel item = (FloatingLabel) xpPool.get(0);
            item.setup(amount, xIn, yIn);
            xpPool.remove(0);
            entities.add(item);
        } else {
            entities.add(new XpSymbol(amount, xIn, yIn));
        }
    }


    /**
     * Sets only the right and bottom limits; the left limit stays 0 and the top limit is
     * DimensConfig.scoreSymbolSize.
     */
    public void setBounds(int xIn, int yIn) {
        maxX = xIn;
        maxY = yIn;
    }
}

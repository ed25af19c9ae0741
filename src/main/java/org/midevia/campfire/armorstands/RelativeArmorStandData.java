/*
 * Adds to an armor stand snapshot its offset from an origin, so it can be spawned again at the
 * same offset from another origin. The offset is stored as three doubles that serialize adds to
 * the parent's map and the map constructor reads back.
 */
package org.midevia.campfire.armorstands;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.ArmorStand;
import org.bukkit.util.Vector;

@SerializableAs("RelativeArmorStandData")
public class RelativeArmorStandData extends ArmorStandData {
    
    private double relX;
    private double relY;
    private double relZ;

    public RelativeArmorStandData(Location origin, ArmorStand as) {
        this(origin.toVector(), as);
    }
    
    public RelativeArmorStandData(Vector origin, ArmorStand as) {
        super(as);
        // Example: a stand at (10.5, 64, 3) with origin (10, 63, 3) stores the offset (0.5, 1, 0).
        Vector rel = as.getLocation().toVector().subtract(origin);
        this.relX = rel.getX();
        this.relY = rel.getY();
        this.relZ = rel.getZ();
    }
    
    public RelativeArmorStandData(Map<String, Object> map) {
        super(map);
        // The casts unbox, so each offset key must be in the map as a double.
        this.relX = (double) map.get("relX");
        this.relY = (double) map.get("relY");
        this.relZ = (double) map.get("relZ");
    }
    
    public ArmorStand spawnRelativeTo(Location loc) {
        // Adds the offset to the given Location in place, so callers pass a clone; the stand takes
        // that Location's yaw and pitch.
        return spawn(loc.add(relX, relY, relZ));
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        map.put("relX", relX);
        map.put("relY", relY);
        map.put("relZ", relZ);
        return map;
    }
    
}

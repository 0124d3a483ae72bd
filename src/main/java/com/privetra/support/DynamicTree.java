package com.privetra.support;

import org.jbox2d.common.Vec2;

/**
 * Bounding-box tree over nodes held in one array. A node with a null sibling is a leaf; an inner
 * node keeps its two children in sibling and next, and children holds the node's box. Free nodes
 * are chained through parent with depth -1. The shared scratch fields costMetric and nodeStack
 * make an instance unsafe for concurrent use.
 */
public final class DynamicTree implements Observer {
    public int nodeCapacity;
    public int nodeCount;
    public TreeNode[] nodes;
    public int freeList;
    public TreeNode[] nodeStack = new TreeNode[20];
    public int stackCount = 0;
    public final Vec2[] tempVecs = new Vec2[4];
    public final CostMetric costMetric = new CostMetric();
    public TreeNode root = null;

    /**
     * Takes the head of the free list, growing the array first when the list is empty. Growth
     * assumes an empty list means every slot is used, so new free nodes start at nodeCount.
     * Example: 16 used nodes grow to 32, and 16 through 31 become the free chain with freeList 16.
     */
    public final TreeNode allocateNode() {
        int i;
        if (freeList == -1) {
            TreeNode[] oldNodes = nodes;
            nodes = new TreeNode[(nodeCapacity *= 2)];

            System.arraycopy(oldNodes, 0, nodes, 0, oldNodes.length);
            for (i = nodeCapacity - 1; i >= nodeCount; i--) {
                nodes[i] = new TreeNode(i);
                nodes[i].parent = i == nodeCapacity - 1 ? null : nodes[i + 1];
                nodes[i].depth = -1;
            }
            freeList = nodeCount;
        }
        i = freeList;
        TreeNode node = nodes[i];
        TreeNode nextNode = node.parent;
        // A free node's parent is the next free node, and its capacity is used as the array index.
        freeList = nextNode != null ? nextNode.capacity : -1;
        // Links that served as free-list pointers are cleared so the node starts detached.
        node.parent = null;
        node.sibling = null;
        node.next = null;
        node.depth = 0;
        node.payload = null;
        nodeCount += 1;
        return node;
    }

    /**
     * Inserts an allocated node whose box is already set. It pairs the node with the sibling that
     * adds the least perimeter, then rebalances and refits every ancestor.
     */
    public final void insertLeaf(int leaf) {
        TreeNode leafNode = nodes[leaf];
        if (root == null) {
            root = leafNode;
            root.parent = null;
            return;
        }
        CostMetric leafCostMetric = leafNode.children;

        // Find the best sibling for this node
        TreeNode topNode = root;
        float topCost;
        CostMetric topCostMetric;
        float combinedAreaCost;
        // Descent stops at the first node where a new parent above it costs less than going into
        // either child.
        while (topNode.sibling != null) {
            topCost = topNode.children.perimeter();
            topCostMetric = costMetric;
            topCostMetric.combine(topNode.children, leafCostMetric);
            combinedAreaCost = topCostMetric.perimeter();
            // cost is the price of creating a parent here. newInheritedCost is the growth this
            // node's box would take, and it is charged to every deeper choice.
            float cost = combinedAreaCost * 2.0f;
            float newInheritedCost = (combinedAreaCost - topCost) * 2.0f;
            TreeNode nextNode = topNode.sibling;
            TreeNode child = topNode.next;
            float cost1;
            TreeNode grandNextNode = nextNode.sibling;
            // A leaf child is charged its full combined perimeter; an inner child is charged only
            // its growth.
            if (grandNextNode == null) {
                topCostMetric.combine(leafCostMetric, nextNode.children);
                cost1 = topCostMetric.perimeter() + newInheritedCost;
            } else {
                topCostMetric.combine(leafCostMetric, nextNode.children);
                float oldArea = nextNode.children.perimeter();
                float newArea = topCostMetric.perimeter();
                cost1 = newInheritedCost + (newArea - oldArea);
            }

            float cost2;
            grandNextNode = child.sibling;
            if (grandNextNode == null) {
                topCostMetric.combine(leafCostMetric, child.children);
                cost2 = topCostMetric.perimeter() + newInheritedCost;
            } else {
                topCostMetric.combine(leafCostMetric, child.children);
                float oldArea = child.children.perimeter();
                float newArea = topCostMetric.perimeter();
                cost2 = newInheritedCost + (newArea - oldArea);
            }

            if (cost < cost1 && cost < cost2) {
                break;
            }

            // When both children cost the same, the descent goes to next.
            if (cost1 < cost2) {
                topNode = nextNode;
            } else {
                topNode = child;
            }
        }
        TreeNode oldParent = nodes[topNode.capacity].parent;
        TreeNode newParent = allocateNode();
        newParent.parent = oldParent;
        newParent.children.combine(leafCostMetric, topNode.children);
        newParent.payload = null;
        newParent.depth = topNode.depth + 1;

        if (oldParent != null) {
            // The sibling was not the root.
            if (oldParent.sibling == topNode) {
                oldParent.sibling = newParent;
            } else {
                oldParent.next = newParent;
            }
            newParent.sibling = topNode;
            newParent.next = leafNode;
            topNode.parent = newParent;
            leafNode.parent = newParent;
        } else {
            // The sibling was the root.
            newParent.sibling = topNode;

            newParent.next = leafNode;
            topNode.parent = newParent;
            leafNode.parent = newParent;
            root = newParent;
        }

        // Walk back up the tree fixing heights and AABBs
        topNode = leafNode.parent;
        // Each ancestor is rotated before refitting. The walk continues from the returned subtree
        // root, whose parent is the old node's parent.
        while (topNode != null) {
            topNode = rotate(topNode);

            TreeNode child1 = topNode.sibling, child2 = topNode.next;

            int depth1 = child1.depth;
            int depth2 = child2.depth;
            float[] table = FastMath.SIN_TABLE;
            if (depth1 <= depth2) {
                depth1 = depth2;
            }
            // depth is one more than the taller child, and the box is the union of both child
            // boxes.
            topNode.depth = depth1 + 1;
            topCostMetric = child1.children;
            CostMetric c2 = child2.children;
            topNode.children.combine(topCostMetric, c2);

            topNode = topNode.parent;
        }
    }

    /**
     * Starts with 16 free nodes chained 0 to 15 through parent; the last ends the chain with null.
     */
    public DynamicTree() {
        for (int i = 0; i < tempVecs.length; i++) {
            tempVecs[i] = new Vec2();
        }
        int capacity = 16;
        nodeCount = 0;
        nodeCapacity = capacity;
        nodes = new TreeNode[capacity];
        int i = capacity - 1;
        while (i >= 0) {
            nodes[i] = new TreeNode(i);
            nodes[i].parent = i == nodeCapacity - 1 ? null : nodes[i + 1];
            nodes[i].depth = -1;
            i--;
        }
        freeList = 0;
    }

    // Rebalances the subtree at iA when its children's depths differ by more than one
    public final TreeNode rotate(TreeNode iA) {
        // Leaves and nodes of depth under 2 are returned unchanged.
        if (iA.sibling == null || iA.depth < 2) return iA;
        TreeNode child1 = iA.sibling, child2 = iA.next;
        // A balance above 1 promotes next, and below -1 promotes sibling; otherwise the node stays
        // as is.
        int balance = child2.depth - child1.depth;
        CostMetric c1 = iA.children, c2 = child2.children, c3 = child1.children;
        TreeNode f;
        int fDepth;
        TreeNode g;
        int gDepth;
        if (balance > 1) {
            // child2 has depth at least 2 here, so f and g are both present.
            f = child2.sibling;
            g = child2.next;
            child2.sibling = iA;
            child2.parent = iA.parent;
            iA.parent = child2;
            if (child2.parent != null) {
                if (child2.parent.sibling == iA) {
                    child2.parent.sibling = child2;
                } else {
                    child2.parent.next = child2;
                }
            } else {
                this.root = child2;
            }
            fDepth = f.depth;
            gDepth = g.depth;
            CostMetric fca = f.children, gca = g.children;
            // The taller grandchild stays under the promoted node and the shorter one moves to iA.
            // iA's box and depth are refit first because the promoted node's are built from them.
            if (fDepth > gDepth) {
                child2.next = f;
                iA.next = g;
                g.parent = iA;
                c1.combine(c3, gca);
                c2.combine(c1, fca);
                int depthA = child1.depth;
                int depthB = g.depth;
                float[] table = FastMath.SIN_TABLE;
                int newDepth = (depthA <= depthB ? depthB : depthA) + 1;
                iA.depth = newDepth;
                int depthF = f.depth;
                child2.depth = (newDepth <= depthF ? depthF : newDepth) + 1;
            } else {
                child2.next = g;
                iA.next = f;
                f.parent = iA;
                c1.combine(c3, fca);
                c2.combine(c1, gca);
                int depthA = child1.depth;
                int depthB = f.depth;
                float[] table = FastMath.SIN_TABLE;
                int newDepth = (depthA <= depthB ? depthB : depthA) + 1;
                iA.depth = newDepth;
                int depthG = g.depth;
                child2.depth = (newDepth <= depthG ? depthG : newDepth) + 1;
            }
            return child2;
        } else if (balance < -1) {
            // Mirror of the case above, with sibling promoted.
            f = child1.sibling;
            g = child1.next;
            child1.sibling = iA;
            child1.parent = iA.parent;
            iA.parent = child1;
            if (child1.parent != null) {
                if (child1.parent.sibling == iA) {
                    child1.parent.sibling = child1;
                } else {
                    child1.parent.next = child1;
                }
            } else {
                this.root = child1;
            }

            fDepth = f.depth;
            gDepth = g.depth;
            CostMetric fca = f.children, gca = g.children;
            if (fDepth > gDepth) {
                child1.next = f;
                iA.sibling = g;
                g.parent = iA;
                c1.combine(c2, gca);
                c3.combine(c1, fca);
                int depthA = child2.depth;
                int depthB = g.depth;
                float[] table = FastMath.SIN_TABLE;
                int newDepth = (depthA <= depthB ? depthB : depthA) + 1;
                iA.depth = newDepth;
                int depthF = f.depth;
                child1.depth = (newDepth <= depthF ? depthF : newDepth) + 1;
            } else {
                child1.next = g;
                iA.sibling = f;
                f.parent = iA;
                c1.combine(c2, fca);
                c3.combine(c1, gca);
                int depthA = child2.depth;
                int depthB = f.depth;
                float[] table = FastMath.SIN_TABLE;
                int newDepth = (depthA <= depthB ? depthB : depthA) + 1;
                iA.depth = newDepth;
                int depthG = g.depth;
                child1.depth = (newDepth <= depthG ? depthG : newDepth) + 1;
            }
            return child1;
        } else {
            return iA;
        }
    }

    @Override
    public final void query(IndexPredicate callback, CostMetric aabb) {
        stackCount = 0;
        nodeStack[stackCount++] = root;
        while (stackCount > 0) {
            TreeNode node = nodeStack[--stackCount];
            if (node == null) {
                continue;
            }
            // Overlap test between the query box and the node's box
            boolean overlap = false;
            Vec2 c = aabb.lowerBound;
            Vec2 n = node.children.upperBound;
            // Boxes are disjoint only when one lower bound exceeds the other's upper bound on x or
            // y, so touching edges count as overlap.
            if (!((c.x - n.x > 0.0f) || (c.y - n.y > 0.0f))) {
                c = node.children.lowerBound;
                n = aabb.upperBound;
                if (!((c.x - n.x > 0.0f) || (c.y - n.y > 0.0f))) {
                    overlap = true;
                }
            }
            if (overlap) {
                if (node.sibling == null) {
                    boolean hasNext = callback.accept(node.capacity);
                    if (!hasNext) return;
                } else {
                    TreeNode[] nodes2;
                    // The stack doubles once two or fewer free slots remain, leaving room for both
                    // children.
                    if (nodeStack.length - stackCount - 2 <= 0) {
                        nodes2 = new TreeNode[nodeStack.length * 2];
                        System.arraycopy(nodeStack, 0, nodes2, 0, nodeStack.length);
                        nodeStack = nodes2;
                    }
                    nodeStack[stackCount++] = node.sibling;
                    nodeStack[stackCount++] = node.next;
                }
            }
        }
    }
}

/*
 * Keeps the set of live contacts between physics bodies in step with the broad phase.
 * updateContacts turns moved proxies into candidate pairs, drops duplicate and already-joined
 * pairs, and takes new Contact objects from per-shape-type pools in the ContactRegister table.
 * removeContact reverses that linking and returns the object to its pool. Each contact sits in a
 * doubly linked list headed by contactHead and, through its two ContactEdge objects, in the
 * pairHead lists of both BodyNodes, so all three links are added and removed together.
 */
package com.privetra.support;

import java.util.Arrays;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.dynamics.BodyType;

public final class ContactManager {
   /**
    * Head of the doubly linked list of all contacts; new contacts are pushed at the front.
    */
   public Contact contactHead = null;
   /**
    * Incremented for each contact created and decremented for each one removed.
    */
   public int contactCount = 0;
   public final BroadPhase broadPhase;
   public final ContactRegister contactRegister;
   public final ConfigValue contactFilter = new ConfigValue(29);

   public ContactManager(ContactRegister contactRegister, BroadPhase broadPhase) {
      this.broadPhase = broadPhase;
      this.contactRegister = contactRegister;
   }

   public final void removeContact(Contact contact) {
      Body bodyA = contact.bodyA;
      Body bodyB = contact.bodyB;
      BodyNode nodeA = bodyA.shape;
      BodyNode nodeB = bodyB.shape;
      // Unlinks the contact from the global list, moving the head forward when the head itself is
      // removed.
      Contact prev = contact.prev;
      if (prev != null) {
         prev.next = contact.next;
      }

      Contact next = contact.next;
      if (next != null) {
         next.prev = prev;
      }

      if (contact == this.contactHead) {
         this.contactHead = next;
      }

      // Each edge is unlinked from its own node's pair list: edge nodeA from nodeA, and edge nodeB
      // from nodeB.
      ContactEdge edge = contact.nodeA;
      ContactEdge edgePrev = edge.prev;
      if (edgePrev != null) {
         edgePrev.next = edge.next;
      }

      ContactEdge edgeNext = edge.next;
      if (edgeNext != null) {
         edgeNext.prev = edgePrev;
      }

      if (edge == nodeA.pairHead) {
         nodeA.pairHead = edgeNext;
      }

      edge = contact.nodeB;
      edgePrev = edge.prev;
      if (edgePrev != null) {
         edgePrev.next = edge.next;
      }

      edgeNext = edge.next;
      if (edgeNext != null) {
         edgeNext.prev = edgePrev;
      }

      if (edge == nodeB.pairHead) {
         nodeB.pairHead = edgeNext;
      }

      ContactRegister register = this.contactRegister;
      register.getClass();
      bodyA = contact.bodyA;
      bodyB = contact.bodyB;
      // A contact that still has manifold points wakes both nodes before it goes away.
      if (contact.oldManifold.pointCount > 0) {
         bodyA.getClass();
         bodyB.getClass();
         bodyA.shape.setAwake(true);
         bodyB.shape.setAwake(true);
      }

      ShapeType typeA = bodyA.contactList.shapeType;
      ShapeType typeB = bodyB.contactList.shapeType;
      // The pool comes from the table cell indexed by the two shape type ordinals, in the order
      // the contact stores its bodies.
      ItemBase pool = (ItemBase) register.table[typeA.ordinal()][typeB.ordinal()].data;
      // Hand the contact back to its pool
      pool.elements[--pool.offset] = contact;
      --this.contactCount;
   }

   public final void updateContacts() {
      BroadPhase broadPhase = this.broadPhase;
      // Pairs are rebuilt from scratch on each call from the proxies recorded as moved; an id of
      // -1 marks a proxy that is skipped.
      broadPhase.pairCount = 0;
      int proxyIndex = 0;
      Observer tree;
      while (true) {
         int proxyCount = broadPhase.proxyCount;
         tree = broadPhase.tree;
         if (proxyIndex >= proxyCount) {
            break;
         }

         int proxyId = broadPhase.proxyIds[proxyIndex];
         broadPhase.currentProxy = proxyId;
         if (proxyId != -1) {
            DynamicTree dynamicTree = (DynamicTree) tree;
            // The query against the dynamic tree appends overlapping proxies to broadPhase.pairs
            // and raises pairCount.
            dynamicTree.query(broadPhase, dynamicTree.nodes[proxyId].children);
         }

         ++proxyIndex;
      }

      // Clears the moved-proxy buffer once all queries are done.
      broadPhase.proxyCount = 0;
      // Sorting places identical pairs next to each other, which the skip loop at the bottom
      // relies on.
      Arrays.sort(broadPhase.pairs, 0, broadPhase.pairCount);
      int pairIndex = 0;
      while (pairIndex < broadPhase.pairCount) {
         SortableEntry primaryPair = broadPhase.pairs[pairIndex];
         TreeNode[] nodes = ((DynamicTree) tree).nodes;
         Object payloadA = nodes[primaryPair.value].payload;
         Object payloadB = nodes[primaryPair.index].payload;
         FixtureProxy proxyA = (FixtureProxy) payloadA;
         FixtureProxy proxyB = (FixtureProxy) payloadB;
         Body bodyA = proxyA.body;
         Body bodyB = proxyB.body;
         int indexA = proxyA.index;
         int indexB = proxyB.index;
         BodyNode nodeA = bodyA.shape;
         BodyNode nodeB = bodyB.shape;
         checkPair: {
            // Fixtures of the same BodyNode never get a contact.
            if (nodeA != nodeB) {
               // Skip pairs that already have a contact
               for (ContactEdge edge = nodeB.pairHead; edge != null; edge = edge.next) {
                  if (edge.other == nodeA) {
                     Contact existing = edge.contact;
                     Body existingA = existing.bodyA;
                     Body existingB = existing.bodyB;
                     int existingIndexA = existing.indexA;
                     int existingIndexB = existing.indexB;
                     // A contact counts as existing when it joins the same two bodies and indices
                     // in either order.
                     if (existingA == bodyA && existingIndexA == indexA && existingB == bodyB && existingIndexB == indexB
                             || existingA == bodyB && existingIndexA == indexB && existingB == bodyA && existingIndexB == indexA) {
                        break checkPair;
                     }
                  }
               }

               BodyType dynamic = BodyType.DYNAMIC;
               boolean anyDynamic = nodeB.bodyType == dynamic || nodeA.bodyType == dynamic;
               // At least one node must be dynamic, and the rangesOverlap test must pass, before a
               // contact is made.
               if (anyDynamic && (this.contactFilter == null || ConfigValue.rangesOverlap(bodyA, bodyB))) {
                  ContactRegister register = this.contactRegister;
                  register.getClass();
                  ShapeType typeA = bodyA.contactList.shapeType;
                  ShapeType typeB = bodyB.contactList.shapeType;
                  StateHolder holder = register.table[typeA.ordinal()][typeB.ordinal()];
                  Contact contact;
                  if (holder != null) {
                     // The holder flag decides the argument order for init: when it is false, the
                     // pair is stored as B then A.
                     if (holder.flag) {
                        ItemBase pool = (ItemBase) holder.data;
                        int offset = pool.offset;
                        int size = pool.size;
                        if (offset >= size) {
                           // A full pool is grown to twice its size before the next object is
                           // taken; for example, size 8 at offset 8 becomes 16.
                           pool.grow(size * 2);
                        }

                        contact = (Contact) pool.elements[pool.offset++];
                        contact.init(bodyA, indexA, bodyB, indexB);
                     } else {
                        ItemBase pool = (ItemBase) holder.data;
                        int offset = pool.offset;
                        int size = pool.size;
                        if (offset >= size) {
                           pool.grow(size * 2);
                        }

                        contact = (Contact) pool.elements[pool.offset++];
                        contact.init(bodyB, indexB, bodyA, indexA);

                     }
                  } else {
                     // Without a registered pool for this shape type combination, no contact is
                     // created.
                     contact = null;
                  }

                  if (contact != null) {
                     Body contactBodyA = contact.bodyA;
                     Body contactBodyB = contact.bodyB;
                     BodyNode contactNodeA = contactBodyA.shape;
                     BodyNode contactNodeB = contactBodyB.shape;
                     contact.prev = null;
                     Contact head = this.contactHead;
                     contact.next = head;
                     if (head != null) {
                        head.prev = contact;
                     }

                     this.contactHead = contact;
                     // Links the contact into both nodes' pair lists, with each edge pointing at
                     // the opposite node, and then wakes both nodes.
                     ContactEdge edgeA = contact.nodeA;
                     edgeA.contact = contact;
                     edgeA.other = contactNodeB;
                     edgeA.prev = null;
                     ContactEdge firstA = contactNodeA.pairHead;
                     edgeA.next = firstA;
                     if (firstA != null) {
                        firstA.prev = edgeA;
                     }

                     contactNodeA.pairHead = edgeA;
                     ContactEdge edgeB = contact.nodeB;
                     edgeB.contact = contact;
                     edgeB.other = contactNodeA;
                     edgeB.prev = null;
                     ContactEdge firstB = contactNodeB.pairHead;
                     edgeB.next = firstB;
                     if (firstB != null) {
                        firstB.prev = edgeB;
                     }

                     contactNodeB.pairHead = edgeB;
                     contactNodeA.setAwake(true);
                     contactNodeB.setAwake(true);
                     ++this.contactCount;
                  }
               }
            }
         }

         // Skip duplicate pairs
         SortableEntry nextPair;
         // Advances past every later pair with the same value and index as the one just handled,
         // so each distinct pair is processed once.
         do {
            ++pairIndex;
            if (pairIndex >= broadPhase.pairCount) {
               break;
            }

            nextPair = broadPhase.pairs[pairIndex];
         } while (nextPair.value == primaryPair.value && nextPair.index == primaryPair.index);
      }
   }
}
